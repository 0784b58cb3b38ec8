package com.quanenor.api.table;

import org.json.JSONObject;

/**
 * The chapter of Book/item_info under its second name (data.bookItem): the same thing as
 * Book_itemTable.
 */
public class BookItemTable extends Book_itemTable
{
    public BookItemTable(){}

    public BookItemTable(JSONObject json)
    {
        super(json);
    }
}
