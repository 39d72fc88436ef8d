/*
 * Holds a user's account details as mutable strings. Every field starts as "", so reads give ""
 * rather than null until a value is set. The fields are public, and the accessors only read or
 * write them.
 */
package unnamed;

public class UserProfile {
	
	/**
	 * All fields are public, so code can set them directly without the setters.
	 */
	public String name;
	public String mobile;
	public String email;
	public String status;
	public String accountId;
	public String role;
	public String token;
	/**
	 * These seven fields get "" from initializers, and the other seven get it in the constructor;
	 * the result is the same.
	 */
	public String address = "";
	public String pincode = "";
	public String city = "";
	public String state = "";
	public String kycStatus = "";
	/**
	 * The limits are stored as text with no numeric check, so any string is accepted.
	 */
	public String consumedLimit = "";
	public String remainingLimit = "";

	/**
	 * The constructor takes no arguments; callers fill the profile through setters afterwards.
	 */
	public UserProfile(){
		
		    this.name="";
		    this.accountId="";
		    this.role="";
		    this.mobile="";
		    this.email="";
		    this.status="";
		    this.token="";
	} 
  
  
	  public String getStatus() {
	  	return status;
	  }
	  
	  public void setName(String name) {
	    	this.name = name;
	  }
	  
	  public String getAccountId() {
	   	return accountId;
	  }

	  public void setMobile(String mobile) {
	   	this.mobile=mobile;
	  }
	  
	  /**
	   * email, role and token have setters but no getters, so they are read through the public
	   * fields.
	   */
	  public void setEmail(String email) {
	   	this.email=email;
	  }
	  
	  public void setRole(String role) {
	   	this.role=role;
	  }	
	  
	  public void setAccountId(String accountId) {
	   	this.accountId=accountId;
	  }
	  
	  public void setStatus(String status) {
	  	this.status=status;
	  }
	  
	  public String getMobile() {
	      return this.mobile;     
	  } 
	  
	  public void setToken(String token) {
	        this.token=token;
	  }

	  public String getName() {
	      return this.name;
	  }

	  public String getAddress() {
	      return this.address;
	  }

	  public String getPincode() {
	      return this.pincode;
	  }

	  public String getCity() {
	      return this.city;
	  }

	  public String getState() {
	      return this.state;
	  }

	  public String getKycStatus() {
	      return this.kycStatus;
	  }

	  public String getConsumedLimit() {
	      return this.consumedLimit;
	  }

	  public String getRemainingLimit() {
	      return this.remainingLimit;
	  }
	  

	  public void setAddress(String address) {
	      this.address = address;
	  }

	  public void setPincode(String pincode) {
	      this.pincode = pincode;
	  }

	  public void setCity(String city) {
	      this.city = city;
	  }

	  public void setState(String state) {
	      this.state = state;
	  }

	  public void setKycStatus(String kycStatus) {
	      this.kycStatus = kycStatus;
	  }

	  public void setConsumedLimit(String consumedLimit) {
	      this.consumedLimit = consumedLimit;
	  }

	  public void setRemainingLimit(String remainingLimit) {
	      this.remainingLimit = remainingLimit;
	  }

}
