package unnamed;

/**
 * Plain holder. Every value, amounts included, is kept as text, exactly as displayed.
 */
public class OrderLine extends BaseModel
{
	public String dateTime;
	public String refNo;
	public String accountNumber;
	public String receiver;
	public String balance;
	public String amount;
	public String charges;
	public String netAmount;
	/**
	 * May be absent. The report adapter shows it only when it is longer than one character.
	 */
	public String senderNumber;
	
	public String getAccountNumber()
	{
		return accountNumber;
	}
	
	public String getAmount()
	{
		return amount;
	}
	
	public String getBalance()
	{
		return balance;
	}
	
	public String getCharges()
	{
		return charges;
	}
	
	public String getDateTime()
	{
		return dateTime;
	}
	
	public String getNetAmount()
	{
		return netAmount;
	}
	
	public String getReceiver()
	{
		return receiver;
	}
	
	public String getRefNo()
	{
		return refNo;
	}
	
	public String getSenderNumber()
	{
		return senderNumber;
	}
	
	public void setAccountNumber(String accountNumber)
	{
		this.accountNumber = accountNumber;
	}
	
	public void setAmount(String amount)
	{
		this.amount = amount;
	}
	
	public void setBalance(String balance)
	{
		this.balance = balance;
	}
	
	public void setCharges(String charges)
	{
		this.charges = charges;
	}
	
	public void setDateTime(String dateTime)
	{
		this.dateTime = dateTime;
	}
	
	public void setNetAmount(String netAmount)
	{
		this.netAmount = netAmount;
	}
	
	public void setReceiver(String receiver)
	{
		this.receiver = receiver;
	}
	
	public void setRefNo(String refNo)
	{
		this.refNo = refNo;
	}
	
	public void setSenderNumber(String senderNumber)
	{
		this.senderNumber = senderNumber;
	}
}
