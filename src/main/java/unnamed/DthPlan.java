/*
 * A plain value holder filled once by the constructor. Its fields stay public and assignable, so
 * callers can also read or change them without the getters.
 */
package unnamed;

/**
 * One DTH booking plan ("DTHBkngPlans" reply): code, name, duration type and operator code.
 */
public class DthPlan {
    public String planCode;
    public String planName;
    public String planType;
    public String operatorCode;

    /**
     * The arguments are stored as given, nulls included.
     */
    public DthPlan(String planCode, String planName, String planType, String operatorCode) {
        this.planCode = planCode;
        this.planName = planName;
        this.planType = planType;
        this.operatorCode = operatorCode;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanType() {
        return planType;
    }

    public String getOperatorCode() {
        return operatorCode;
    }
}
