/*
 * Value holder for one lending platform entry: all five fields are final strings, set once by the
 * constructor and read through getters, so an instance never changes after creation.
 */
package com.obtaria.model.bean.authentication;

/**
 * A lending platform offered in ChoosePlatformDialog.
 */
public class ChoosePlatformBean {
    private final String bandname;
    private final String money;
    private final String describe;
    private final String deadline;
    private final String dayRate;

    /**
     * Stored as given, with no null or format checks; money, deadline and dayRate stay text, so
     * any arithmetic must parse them first.
     */
    public ChoosePlatformBean(String bandname, String money, String describe, String deadline, String dayRate) {
        this.bandname = bandname;
        this.money = money;
        this.describe = describe;
        this.deadline = deadline;
        this.dayRate = dayRate;
    }

    public String getBandname() {
        return bandname;
    }

    public String getMoney() {
        return money;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDayRate() {
        return dayRate;
    }
}
