/*
 * Bean for one mall order line with a getter and setter per field; OrderListRequester fills it
 * from reply keys such as itemdesc, gstper and qty, which land in description, gstPercent and
 * quantity.
 */
package unnamed;

/**
 * One line of a mall order. Every value, amounts included, is kept as text, exactly as displayed.
 */
public class OrderLine extends BaseModel
{
	public String orderId;
	/**
	 * The line's own status from the record's status key, separate from the reply's overall
	 * status.
	 */
	public String status;
	public String gstAmount;
	public String quantity;
	public String itemCode;
	public String gstPercent;
	public String description;
	public String price;
	/**
	 * Stored as received; nothing here checks that total agrees with price, quantity and
	 * gstAmount.
	 */
	public String total;
	
	public String getGstAmount()
	{
		return gstAmount;
	}
	
	public String getGstPercent()
	{
		return gstPercent;
	}
	
	public String getItemCode()
	{
		return itemCode;
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public String getOrderId()
	{
		return orderId;
	}
	
	public String getPrice()
	{
		return price;
	}
	
	public String getQuantity()
	{
		return quantity;
	}
	
	public String getStatus()
	{
		return status;
	}
	
	public String getTotal()
	{
		return total;
	}
	
	public void setGstAmount(String gstAmount)
	{
		this.gstAmount = gstAmount;
	}
	
	public void setGstPercent(String gstPercent)
	{
		this.gstPercent = gstPercent;
	}
	
	public void setItemCode(String itemCode)
	{
		this.itemCode = itemCode;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
	}
	
	public void setOrderId(String orderId)
	{
		this.orderId = orderId;
	}
	
	public void setPrice(String price)
	{
		this.price = price;
	}
	
	public void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}
	
	public void setStatus(String status)
	{
		this.status = status;
	}
	
	public void setTotal(String total)
	{
		this.total = total;
	}
}
