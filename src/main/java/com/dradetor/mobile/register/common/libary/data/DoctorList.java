package com.dradetor.mobile.register.common.libary.data;

/**
 * One doctor record of CommandPool.DocListString: department, doctor ID (e.g. "d02"), name and an
 * index into CommandPool.TitleName.
 */
public class DoctorList {

    private String dept;
    private String dID;
    private String name;
    private int title;

    public DoctorList(String dept, String dID, String name, int title) {
        this.dept = dept;
        this.dID = dID;
        this.name = name;
        this.title = title;
    }

    public String getDept() {
        return dept;
    }

    public String getdID() {
        return dID;
    }

    public String getName() {
        return name;
    }

    public int getTitle() {
        return title;
    }
}
