/*
 * Holds the two strings of one ATV plan as read from the reply; the getters return them unchanged
 * and nothing is parsed.
 */
package unnamed;

/**
 * One plan of an ATV subscriber ("ADOffers" reply): monthly amount and plan info.
 */
public class AtvPlan {
    public String monthly;
    public String planInfo;

    public AtvPlan(String monthly, String planInfo) {
        this.monthly = monthly;
        this.planInfo = planInfo;
    }

    public String getMonthly() {
        return monthly;
    }

    public String getPlanInfo() {
        return planInfo;
    }
}
