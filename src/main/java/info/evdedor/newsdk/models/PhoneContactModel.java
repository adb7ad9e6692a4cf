/*
 * Holds one phone address-book contact: name, number and photo Uri, with no server base class.
 * Each instance creates its own empty mapNumName, so numbers mapped in one contact are not seen in
 * another.
 */
package info.evdedor.newsdk.models;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * PhoneContactModel.java
 * Description:  手机通讯录联系人
 */

public class PhoneContactModel {

    /**
     * ContactName and ContactNum stay null until their setters run.
     */
    private String ContactName;

    private String ContactNum;

    /**
     * 联系人头像Uri, null when the contact has no photo.
     */
    private Uri uri;

    /**
     * 号码到名字的对应
     */
    public Map<String, String> mapNumName = new HashMap<>();

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactNum() {
        return ContactNum;
    }

    public void setContactNum(String contactNum) {
        ContactNum = contactNum;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
