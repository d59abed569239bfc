/* Stand-in for the AMap (高德) search SDK (com.amap.api.services), whose servers and key can't be had: a plain stand-in answering from the small place list in core/LocalPlaces. */
package com.amap.api.services.core;

/** The places the stand-in knows (coordinates approximate), and the helpers the geocoder and input tips share. */
public final class LocalPlaces {

    public static final class Place {
        public final String name;
        public final String address;
        public final String township;
        public final String district;
        public final String city;
        public final String province;
        public final String adcode;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String township, String district, String city, String province,
              String adcode, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.township = township;
            this.district = district;
            this.city = city;
            this.province = province;
            this.adcode = adcode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Province, city (left out for the municipalities) and district, e.g. 广东省广州市海珠区 or 上海市浦东新区. */
        public String region() {
            return province + cityPart() + district;
        }

        /** The city, or "" when the city is the province itself (北京, 上海, 天津, 重庆), as AMap reports it. */
        public String cityPart() {
            return city.equals(province) ? "" : city;
        }

        /** Metres from this place to the given point. */
        public double distanceTo(double lat, double lng) {
            double r = 6371000;
            double dLat = Math.toRadians(lat - latitude);
            double dLng = Math.toRadians(lng - longitude);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 2 * r * Math.asin(Math.sqrt(a));
        }
    }

    public static final Place[] PLACES = {
            new Place("天安门", "东长安街", "东华门街道", "东城区", "北京市", "北京市", "110101", 39.908823, 116.397470),
            new Place("中关村", "中关村大街", "中关村街道", "海淀区", "北京市", "北京市", "110108", 39.983478, 116.316480),
            new Place("外滩", "中山东一路", "外滩街道", "黄浦区", "上海市", "上海市", "310101", 31.240018, 121.490637),
            new Place("东方明珠", "世纪大道1号", "陆家嘴街道", "浦东新区", "上海市", "上海市", "310115", 31.239703, 121.499718),
            new Place("上海虹桥站", "申贵路1500号", "新虹街道", "闵行区", "上海市", "上海市", "310112", 31.194062, 121.320205),
            new Place("广州塔", "阅江西路222号", "赤岗街道", "海珠区", "广州市", "广东省", "440105", 23.106414, 113.324553),
            new Place("广州南站", "站前大道", "石壁街道", "番禺区", "广州市", "广东省", "440113", 22.987789, 113.269203),
            new Place("深圳北站", "致远中路28号", "民治街道", "龙华区", "深圳市", "广东省", "440309", 22.609725, 114.029113),
            new Place("杭州东站", "天城路1号", "彭埠街道", "上城区", "杭州市", "浙江省", "330102", 30.290851, 120.212600),
            new Place("青岛站", "泰安路2号", "中山路街道", "市南区", "青岛市", "山东省", "370202", 36.064350, 120.312490),
            new Place("泉城广场", "泺源大街", "泉城路街道", "历下区", "济南市", "山东省", "370102", 36.661141, 117.021400),
            new Place("成都东站", "邛崃山路333号", "保和街道", "成华区", "成都市", "四川省", "510108", 30.629362, 104.141480),
            new Place("解放碑", "民权路", "解放碑街道", "渝中区", "重庆市", "重庆市", "500103", 29.557229, 106.577180),
            new Place("黄鹤楼", "蛇山西山坡特1号", "黄鹤楼街道", "武昌区", "武汉市", "湖北省", "420106", 30.544719, 114.302532),
            new Place("大雁塔", "雁塔路", "大雁塔街道", "雁塔区", "西安市", "陕西省", "610113", 34.219737, 108.964172),
    };

    private LocalPlaces() {
    }
}
