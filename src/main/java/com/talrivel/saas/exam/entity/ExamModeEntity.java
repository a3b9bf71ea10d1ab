/*
 * Mutable option for the start-practice dialog. Its setters let the dialog fill titles and toggle
 * checked.
 */
package com.talrivel.saas.exam.entity;

/**
 * 开始练习弹框里的一种模式：标题、说明和是否选中。
 */
public class ExamModeEntity {

    private String modeTitle;
    private String modeSubTitle;
    /**
     * Whether the dialog currently has this mode selected.
     */
    private boolean checked;

    public String getModeTitle() {
        return modeTitle;
    }

    public void setModeTitle(String modeTitle) {
        this.modeTitle = modeTitle;
    }

    public String getModeSubTitle() {
        return modeSubTitle;
    }

    public void setModeSubTitle(String modeSubTitle) {
        this.modeSubTitle = modeSubTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
