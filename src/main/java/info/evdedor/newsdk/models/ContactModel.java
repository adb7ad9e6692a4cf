/*
 * Contact entry sorted by the integer GBFirstName, so an entry with 3 comes before one with 5
 * under Collections.sort.
 */
package info.evdedor.newsdk.models;

/**
 * ContactModel.java
 * Description:  通讯录实体
 */

public class ContactModel extends BaseModel implements Comparable<ContactModel> {

    /**
     * 用户Id
     */
    public int UserId;

    /**
     * 用户名
     */
    public String NickName;

    /**
     * 性别
     */
    public String Sex;

    /**
     * 用户头像Key
     */
    public String LogoKey;

    private String FirstName;

    private int GBFirstName;

    /**
     * 是否是好友
     */
    public boolean IsFriend;

    /**
     * String.valueOf turns a null FirstName into the text "null", so this getter never returns
     * null.
     */
    public String getFirstName() {

        return String.valueOf(FirstName);
    }

    public void setFirstName(String firstName) {

        FirstName = firstName;
    }

    /**
     * Uses comparisons rather than subtraction, so extreme values cannot overflow into the wrong
     * sign.
     */
    @Override
    public int compareTo(ContactModel another) {

        return getGBFirstName() < another.getGBFirstName() ? -1 : (getGBFirstName() == another.getGBFirstName() ? 0 : 1);
    }

    public int getGBFirstName() {

        return GBFirstName;
    }

    public void setGBFirstName(int GBFirstName) {

        this.GBFirstName = GBFirstName;
    }
}
