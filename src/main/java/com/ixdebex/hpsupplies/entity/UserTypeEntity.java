/*
 * Plain holder for one user-type choice: its numeric type, the shown name, and whether it is
 * currently selected, all set and read through the accessors.
 */
package com.ixdebex.hpsupplies.entity;

/**
 * 用户类型选择项
 */
public class UserTypeEntity {
    private int type;
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }
}
