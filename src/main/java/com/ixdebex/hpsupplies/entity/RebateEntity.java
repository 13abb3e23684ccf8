/*
 * A plain rebate record with private fields and getters and setters for id, rebate number, project
 * name and time, with the time kept as text. It does not extend DataEntity, so it has no image
 * helper.
 */
package com.ixdebex.hpsupplies.entity;

public class RebateEntity {
    private int id;
    private String rebateNumber;
    private String projectName;
    private String time;

    public int getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRebateNumber() {
        return rebateNumber;
    }

    public String getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRebateNumber(String rebateNumber) {
        this.rebateNumber = rebateNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
