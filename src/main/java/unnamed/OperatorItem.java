/*
 * Holds one operator's five text fields, set together in the constructor and read through getters;
 * the public fields can also be written directly.
 */
package unnamed;

/**
 * One operator from the "Operators" reply: name, icon address, code, active flag ("true") and
 * service type (M, S, P, D, B, U, E, W).
 */
public class OperatorItem {
    public String name;
    public String address;
    public String code;
    public String active;
    public String type;

    /**
     * The argument order is name, address, code, active, type; all five are strings, so swapped
     * arguments still compile.
     */
    public OperatorItem(String name, String address, String code, String active, String type) {
        this.name = name;
        this.address = address;
        this.code = code;
        this.active = active;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getActive() {
        return active;
    }

    public String getType() {
        return type;
    }
}
