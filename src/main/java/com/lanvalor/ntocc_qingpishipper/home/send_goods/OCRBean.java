/*
 * Holds a reply made of a message string, an int status and one SupplyBean.RecordsBean payload,
 * each read and written through its own getter and setter with no checks, conversion or side
 * effects. The nested DataBean is a separate flat record of string fields named for coal, shipper,
 * consignee, loading times, wastage, price, distance and weight, also exposed only through
 * accessors. No member depends on another, so calls may come in any order, and a field never set
 * reads as null, or 0 for status.
 */
package com.lanvalor.ntocc_qingpishipper.home.send_goods;

import com.lanvalor.ntocc_qingpishipper.my_supply.SupplyBean;

import java.io.Serializable;

/**
 * Because this class is Serializable, Java serialization of an instance also writes the data
 * object, which must then be serializable itself or writing fails with NotSerializableException.
 */
public class OCRBean implements Serializable
{

    /**
     * Free-text message that stays null until setMsg is called.
     */
    private String msg;
    /**
     * Held by reference, so the object passed to setData and the one getData returns are the same
     * instance, and changes made through either are shared.
     */
    private SupplyBean.RecordsBean data;
    /**
     * Primitive int, so it reads 0 when never set; this class attaches no meaning to particular
     * values.
     */
    private int status;

    public String getMsg()
    {
        return msg;
    }

    public void setMsg( String msg )
    {
        this.msg = msg;
    }

    public SupplyBean.RecordsBean getData()
    {
        return data;
    }

    /**
     * Accepts null and replaces any earlier payload without copying it.
     */
    public void setData( SupplyBean.RecordsBean data )
    {
        this.data = data;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus( int status )
    {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created and filled without any OCRBean instance.
     */
    public static class DataBean
    {

        /**
         * Every field is a String, even those named as quantities or times such as distance,
         * price, weight, limitWastageAmount and lastLoadingTime; nothing here parses them, so
         * callers that do arithmetic or date handling must deal with null or malformed text
         * themselves.
         */
        private String coalTypeName;
        private String coalUnit;
        /**
         * Paired fields such as coalUnit and coalUnitName, isTrunk and isTrunkName, or
         * limitWastageType and limitWastageTypeName are stored independently; setting one never
         * updates the other, so keeping them consistent is up to the caller.
         */
        private String coalUnitName;
        private String consigneeAddress;
        private String consigneeDetailAddress;
        private String consigneeName;
        private String consigneePhone;
        private String consigneeSubdivisionCode;
        private String distance;
        private String isTrunk;
        private String isTrunkName;
        private String lastLoadingTime;
        private String lastUnloadingTime;
        private String limitWastageAmount;
        private String limitWastageType;
        private String limitWastageTypeName;
        private String price;
        private String shipperAddress;
        private String shipperDetailAddress;
        private String shipperName;
        private String shipperPhone;
        private String shipperSubdivisionCode;
        private String weight;

        /**
         * Every accessor pair in DataBean works like this one: the getter returns the stored
         * reference and the setter overwrites it, null included.
         */
        public String getLastUnloadingTime()
        {
            return lastUnloadingTime;
        }

        public void setLastUnloadingTime( String lastUnloadingTime )
        {
            this.lastUnloadingTime = lastUnloadingTime;
        }

        public String getCoalTypeName()
        {
            return coalTypeName;
        }

        public void setCoalTypeName( String coalTypeName )
        {
            this.coalTypeName = coalTypeName;
        }

        public String getCoalUnit()
        {
            return coalUnit;
        }

        public void setCoalUnit( String coalUnit )
        {
            this.coalUnit = coalUnit;
        }

        public String getCoalUnitName()
        {
            return coalUnitName;
        }

        public void setCoalUnitName( String coalUnitName )
        {
            this.coalUnitName = coalUnitName;
        }

        public String getConsigneeAddress()
        {
            return consigneeAddress;
        }

        public void setConsigneeAddress( String consigneeAddress )
        {
            this.consigneeAddress = consigneeAddress;
        }

        public String getConsigneeDetailAddress()
        {
            return consigneeDetailAddress;
        }

        public void setConsigneeDetailAddress( String consigneeDetailAddress )
        {
            this.consigneeDetailAddress = consigneeDetailAddress;
        }

        public String getConsigneeName()
        {
            return consigneeName;
        }

        public void setConsigneeName( String consigneeName )
        {
            this.consigneeName = consigneeName;
        }

        public String getConsigneePhone()
        {
            return consigneePhone;
        }

        public void setConsigneePhone( String consigneePhone )
        {
            this.consigneePhone = consigneePhone;
        }

        public String getConsigneeSubdivisionCode()
        {
            return consigneeSubdivisionCode;
        }

        public void setConsigneeSubdivisionCode( String consigneeSubdivisionCode )
        {
            this.consigneeSubdivisionCode = consigneeSubdivisionCode;
        }

        public String getDistance()
        {
            return distance;
        }

        public void setDistance( String distance )
        {
            this.distance = distance;
        }

        public String getIsTrunk()
        {
            return isTrunk;
        }

        public void setIsTrunk( String isTrunk )
        {
            this.isTrunk = isTrunk;
        }

        public String getIsTrunkName()
        {
            return isTrunkName;
        }

        public void setIsTrunkName( String isTrunkName )
        {
            this.isTrunkName = isTrunkName;
        }

        public String getLastLoadingTime()
        {
            return lastLoadingTime;
        }

        public void setLastLoadingTime( String lastLoadingTime )
        {
            this.lastLoadingTime = lastLoadingTime;
        }

        public String getLimitWastageAmount()
        {
            return limitWastageAmount;
        }

        public void setLimitWastageAmount( String limitWastageAmount )
        {
            this.limitWastageAmount = limitWastageAmount;
        }

        public String getLimitWastageType()
        {
            return limitWastageType;
        }

        public void setLimitWastageType( String limitWastageType )
        {
            this.limitWastageType = limitWastageType;
        }

        public String getLimitWastageTypeName()
        {
            return limitWastageTypeName;
        }

        public void setLimitWastageTypeName( String limitWastageTypeName )
        {
            this.limitWastageTypeName = limitWastageTypeName;
        }

        public String getPrice()
        {
            return price;
        }

        public void setPrice( String price )
        {
            this.price = price;
        }

        public String getShipperAddress()
        {
            return shipperAddress;
        }

        public void setShipperAddress( String shipperAddress )
        {
            this.shipperAddress = shipperAddress;
        }

        public String getShipperDetailAddress()
        {
            return shipperDetailAddress;
        }

        public void setShipperDetailAddress( String shipperDetailAddress )
        {
            this.shipperDetailAddress = shipperDetailAddress;
        }

        public String getShipperName()
        {
            return shipperName;
        }

        public void setShipperName( String shipperName )
        {
            this.shipperName = shipperName;
        }

        public String getShipperPhone()
        {
            return shipperPhone;
        }

        public void setShipperPhone( String shipperPhone )
        {
            this.shipperPhone = shipperPhone;
        }

        public String getShipperSubdivisionCode()
        {
            return shipperSubdivisionCode;
        }

        public void setShipperSubdivisionCode( String shipperSubdivisionCode )
        {
            this.shipperSubdivisionCode = shipperSubdivisionCode;
        }

        public String getWeight()
        {
            return weight;
        }

        /**
         * Like the other setters it stores any text unchanged, so "12.5" and "abc" are accepted
         * alike.
         */
        public void setWeight( String weight )
        {
            this.weight = weight;
        }
    }
}
