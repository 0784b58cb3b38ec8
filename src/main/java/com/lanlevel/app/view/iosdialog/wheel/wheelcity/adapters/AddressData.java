package com.lanlevel.app.view.iosdialog.wheel.wheelcity.adapters;

/**
 * Provinces, their cities (CITIES[province]) and each city's areas (COUNTIES[province][city]) for
 * the region picker. A short list: the picker opens on province 11, its city 1 and that city's area 1.
 */
public class AddressData {

    public static final String[] PROVINCES = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁",
            "吉林", "黑龙江", "上海", "江苏", "浙江", "安徽", "福建"};

    public static final String[][] CITIES = {
            {"北京"},
            {"天津"},
            {"石家庄", "唐山"},
            {"太原", "大同"},
            {"呼和浩特", "包头"},
            {"沈阳", "大连"},
            {"长春", "吉林"},
            {"哈尔滨", "齐齐哈尔"},
            {"上海"},
            {"南京", "苏州"},
            {"杭州", "宁波"},
            {"合肥", "芜湖"},
            {"福州", "厦门"}};

    public static final String[][][] COUNTIES = {
            {{"东城区", "西城区", "朝阳区", "海淀区"}},
            {{"和平区", "河西区", "南开区"}},
            {{"长安区", "桥西区"}, {"路南区", "路北区"}},
            {{"小店区", "迎泽区"}, {"平城区", "云冈区"}},
            {{"新城区", "回民区"}, {"昆都仑区", "青山区"}},
            {{"和平区", "沈河区"}, {"中山区", "西岗区"}},
            {{"南关区", "朝阳区"}, {"昌邑区", "船营区"}},
            {{"道里区", "南岗区"}, {"龙沙区", "建华区"}},
            {{"黄浦区", "徐汇区", "浦东新区"}},
            {{"玄武区", "秦淮区"}, {"姑苏区", "吴中区"}},
            {{"上城区", "西湖区"}, {"海曙区", "江北区"}},
            {{"瑶海区", "庐阳区", "蜀山区"}, {"镜湖区", "弋江区"}},
            {{"鼓楼区", "台江区"}, {"思明区", "湖里区"}}};
}
