package info.evdedor.newsdk.models;

/**
 * StudentModel.java
 * Description:  当前用户绑定的学员
 */

public class StudentModel extends BaseModel {

    private String Name;

    /**
     * 学号, encoded into the attendance QR code.
     */
    private long StudentNum;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * A long holds numbers beyond int's limit of 2,147,483,647.
     */
    public long getStudentNum() {
        return StudentNum;
    }

    public void setStudentNum(long studentNum) {
        StudentNum = studentNum;
    }
}
