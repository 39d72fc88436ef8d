package unnamed;

/**
 * Every field starts as "", so getters return null only after a setter has been given null.
 */
public class UserProfile {
	
	public String name;
	public String mobile;
	public String email;
	public String status;
	public String accountId;
	public String role;
	public String token;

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
	  
}
