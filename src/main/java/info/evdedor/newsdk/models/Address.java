/*
 * Address record whose private fields are reached through getters and setters. The int and boolean
 * setters store values as given, while the string setters replace null with an empty string.
 */
package info.evdedor.newsdk.models;

/**
 * Address.java
 * Description:  通用地址实体
 */

public class Address extends BaseModel {

    /**
     * 地址Id
     */
    private int Id;

    /**
     * 省份
     */
    private String Province;

    /**
     * 城市
     */
    private String City;

    /**
     * 区县
     */
    private String District;

    /**
     * 街道
     */
    private String Street;

    /**
     * 联系人
     */
    private String Contact;

    /**
     * 联系人电话
     */
    private String ContactPhone;

    /**
     * 用户id
     */
    private int UserId;

    /**
     * 是否是默认地址
     */
    private boolean IsDefault;

    public int getId() {

        return Id;
    }

    public void setId(int id) {

        Id = id;
    }

    public String getProvince() {

        return Province;
    }

    /**
     * Each String setter maps null to "", so setProvince(null) makes getProvince return "". A
     * field whose setter was never called still starts as null.
     */
    public void setProvince(String province) {

        if (province == null) {

            Province = "";

        } else {

            Province = province;
        }
    }

    public String getCity() {

        return City;
    }

    public void setCity(String city) {

        if (city == null) {

            City = "";

        } else {

            City = city;
        }
    }

    public String getDistrict() {

        return District;
    }

    public void setDistrict(String district) {

        if (district == null) {

            District = "";

        } else {

            District = district;
        }
    }

    public String getStreet() {

        return Street;
    }

    public void setStreet(String street) {

        if (street == null) {

            Street = "";

        } else {

            Street = street;
        }
    }

    public String getContact() {

        return Contact;
    }

    public void setContact(String contact) {

        if (contact == null) {

            Contact = "";

        } else {

            Contact = contact;
        }
    }

    public String getContactPhone() {

        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {

        if (contactPhone == null) {

            ContactPhone = "";

        } else {

            ContactPhone = contactPhone;
        }
    }

    public int getUserId() {

        return UserId;
    }

    /**
     * No range check is made, so 0 or a negative user id is stored as given.
     */
    public void setUserId(int userId) {

        UserId = userId;
    }

    public boolean isDefault() {

        return IsDefault;
    }

    /**
     * Reads and writes the IsDefault field, which defaults to false until set.
     */
    public void setDefault(boolean aDefault) {

        IsDefault = aDefault;
    }
}
