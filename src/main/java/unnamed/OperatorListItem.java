/*
 * Bean holding an operator's name, address, email, mobile and code as public strings, with an
 * empty constructor and setters so it can be filled field by field.
 */
package unnamed;

/**
 * Plain data holder with public fields. Email and mobile have setters only, so read those fields
 * directly.
 */
public class OperatorListItem extends BaseModel
{

    public OperatorListItem()
    {
    }

    public String getName()
    {
        return name;
    }

    public void setName(String s)
    {
        name = s;
    }

    /**
     * OperatorAdapter passes this value to ImageLoader as the icon location.
     */
    public String getAddress()
    {
        return address;
    }

    public void setAddress(String s)
    {
        address = s;
    }

    public void setEmail(String s)
    {
        email = s;
    }

    public void setMobile(String s)
    {
        mobile = s;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String s)
    {
        code = s;
    }

    public String name;
    public String address;
    public String email;
    public String mobile;
    public String code;
}
