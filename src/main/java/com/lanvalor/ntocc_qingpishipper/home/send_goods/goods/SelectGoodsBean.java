/*
 * Serializable goods choice: a goods type with a code and name, plus a list of SmallType entries,
 * each a type, code and name fixed at construction. Both classes are Serializable so the whole
 * choice can go into an Intent or Bundle as one object.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods.goods;

import java.io.Serializable;
import java.util.List;

public class SelectGoodsBean implements Serializable {

    /**
     * goodsType has a setter but no getter in this class.
     */
    private String goodsType;
    private String goodsTypeCode;
    private String goodsTypeName;
    private List<SmallType> smallTypes;

    public SelectGoodsBean() {
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsTypeCode() {
        return goodsTypeCode;
    }

    public void setGoodsTypeCode(String goodsTypeCode) {
        this.goodsTypeCode = goodsTypeCode;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    public List<SmallType> getSmallTypes() {
        return smallTypes;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setSmallTypes(List<SmallType> smallTypes) {
        this.smallTypes = smallTypes;
    }

    public static class SmallType implements Serializable {

        private String smallType;
        private String smallTypeCode;
        private String smallTypeName;

        /**
         * SmallType has no setters, so its three values stay as given to the constructor.
         */
        public SmallType(String smallType, String smallTypeCode, String smallTypeName) {
            this.smallType = smallType;
            this.smallTypeCode = smallTypeCode;
            this.smallTypeName = smallTypeName;
        }

        public String getSmallTypeCode() {
            return smallTypeCode;
        }

        public String getSmallTypeName() {
            return smallTypeName;
        }
    }
}
