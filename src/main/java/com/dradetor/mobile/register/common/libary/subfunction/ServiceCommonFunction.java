package com.dradetor.mobile.register.common.libary.subfunction;

import com.dradetor.mobile.register.common.libary.CommandPool;
import com.dradetor.mobile.register.common.libary.data.DoctorList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the doctor lists from CommandPool.DocListString, records of five fields: "0",
 * department, doctor ID, name and title index.
 */
public class ServiceCommonFunction {

    /**
     * The Team screen has this many department buttons and reads one list for each.
     */
    private static final int teamDeptCount = 2;

    /**
     * Every doctor record, in DocListString order.
     */
    public static DoctorList[] initDocList() {
        String[] records = CommandPool.DocListString;
        DoctorList[] result = new DoctorList[records.length / 5];
        for (int i = 0; i < result.length; i++) {
            int offset = i * 5;
            result[i] = new DoctorList(records[offset + 1], records[offset + 2], records[offset + 3], Integer.parseInt(records[offset + 4]));
        }
        return result;
    }

    /**
     * The doctors grouped by department: list i holds those of CommandPool.DeptList[i], in
     * DocListString order. There is a list for every Team button; a department without records
     * gets an empty one.
     */
    public static ArrayList<ArrayList<DoctorList>> initDocArrayListByDept() {
        List<String> depts = Arrays.asList(CommandPool.DeptList);
        ArrayList<ArrayList<DoctorList>> result = new ArrayList<ArrayList<DoctorList>>();
        for (int i = 0; i < Math.max(depts.size(), teamDeptCount); i++)
            result.add(new ArrayList<DoctorList>());
        for (DoctorList doctor : initDocList()) {
            int index = depts.indexOf(doctor.getDept());
            if (index >= 0)
                result.get(index).add(doctor);
        }
        return result;
    }
}
