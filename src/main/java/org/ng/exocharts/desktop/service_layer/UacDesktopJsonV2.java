/*
 * A plain mutable bean with a no-argument constructor and a getter and setter for each field: user
 * name, plan, plan-valid-until value, `tissue` and `hwid`. Each setter stores its argument as
 * given, and each getter returns the stored value.
 */
package org.ng.exocharts.desktop.service_layer;

public class UacDesktopJsonV2 {

    private String userName;

    private DesktopPlanEnum plan;

    private long planValidUntil;

    private long tissue;

    private String hwid;

    /**
     * Leaves the string and plan fields null and both long fields zero until the setters run.
     */
    public UacDesktopJsonV2() {

    }

    public String getHwid() {
        return hwid;
    }

    public void setHwid(String hwid) {
        this.hwid = hwid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getPlanValidUntil() {
        return planValidUntil;
    }

    public void setPlanValidUntil(long planValidUntil) {
        this.planValidUntil = planValidUntil;
    }

    public long getTissue() {
        return tissue;
    }

    public void setTissue(long tissue) {
        this.tissue = tissue;
    }

    public DesktopPlanEnum getPlan() {
        return plan;
    }

    public void setPlan(DesktopPlanEnum plan) {
        this.plan = plan;
    }

}
