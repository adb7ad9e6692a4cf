package info.evdedor.newsdk.models;

/**
 * CourseBooked.java
 */

public class CourseBooked extends BaseModel {

    /**
     * ClassRecordId : 34
     * CourseId : 3
     * CourseName : 太极
     * ClassName : 太极课
     * DateStr : 2016-08-18
     * TimeStr : 6:30:00~7:20:00
     * BeginTime : 2016-08-18 6:30:00
     * ClassHour : 2.1
     * TeacherName : 老师
     * State : 已预约
     * EndTime : 2016-08-18 7:20:00
     * WorkDayStr : 星期四
     */


    public int ClassRecordId;
    public int CourseId;
    public String CourseName;
    public String ClassName;
    public String DateStr;
    /**
     * Formatted as begin time and end time joined by "~", for example "6:30:00~7:20:00".
     */
    public String TimeStr;
    public String BeginTime;
    /**
     * Class hours may be fractional, for example 2.1.
     */
    public double ClassHour;
    public String TeacherName;
    public String State;
    public String EndTime;
    public String WorkDayStr;
}
