package com.lanlevel.app.bean;

/**
 * One row of a user's follows or fans.
 */
public class AttentionModel {
}
