/*
 * Shows the distributor home screen: a notice marquee, a grid of five menu tiles and four summary
 * values. onCreate sets up SessionPrefs, which onCreateView then reads to fill the views before it
 * sends a summary request and a news request. Every request passes this fragment as its
 * ResponseListener, so each reply lands in onResult. A status of "0" there re-reads the summaries
 * and notice from the session, and any other status shows a dialog. Grid taps open
 * DistributorActivity screens or a dialog whose submit sends a balance request for the entered
 * user id.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenlebex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.NetworkUtils.Connectivity;

public class DistHomeFragment extends BaseFragment implements
		OnClickListener, ResponseListener {

	public static final String TAG = "DistHomeFragment";

	/**
	 * Shown only while the session notice is longer than one character; otherwise it is set to
	 * GONE.
	 */
	public TextView marqueeText;
	public SessionPrefs session;
	public LocalStore localStore;
	/**
	 * Set to this in onCreate and handed to every request sender, so all replies come back to
	 * onResult.
	 */
	public ResponseListener listener;
	
	public MenuAdapter menuAdapter;
	public GridView gridView;
	public View rootView;	  

	static {
		// Runs once when the class loads, before any instance exists, so every instance's layouts
		// can use vector drawables from resources through AppCompat.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	public TextView openingValue;
	public TextView purchaseValue;
	public TextView transferValue;
	public TextView closingValue;
	

	public static DistHomeFragment newInstance() {
		DistHomeFragment fragment = new DistHomeFragment();
		return fragment;
	}

	public DistHomeFragment() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		// onCreateView and onResult read from session, so it must be set here before the view is
		// built; the fragment lifecycle runs onCreate first.
		session = new SessionPrefs(getActivity());
		localStore = new LocalStore(getActivity());
		listener = this;

		ImageLoader configManager = ImageLoader.getInstance();
		// ImageLoader is a shared singleton. It is initialised only the first time, and later
		// fragments reuse that setup.
		if (!configManager.isInited()) {
			configManager.init(ImageLoaderConfiguration.createDefault(getActivity()));
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// attachToRoot is false: the container only supplies layout params, and the fragment
		// manager attaches the view itself.
		rootView = inflater.inflate(R.layout.fragment_disthome, container,
				false);
		// Any exception during setup is logged, and rootView is still returned even if it is only
		// partly filled.
		try {

			marqueeText = (TextView) rootView.findViewById(R.id.marqueetext);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			marqueeText.setLayoutParams(params);
			// A notice of one character or none hides the marquee. For example, "x" has length 1
			// and is hidden, while "ok" is shown. A null notice would throw here and be caught
			// below.
			if (session.getNotice().length() > 1) {
				marqueeText.setText(Html.fromHtml(session.getNotice()));
				marqueeText.setSingleLine(true);
				// A TextView marquee scrolls only while the view is selected, so selection is set
				// together with single-line mode.
				marqueeText.setSelected(true);
			} else {
				marqueeText.setVisibility(View.GONE);
			}

			marqueeText.post(new Runnable() {
				@Override
				public void run() {

				}
			});

			gridView = (GridView) rootView.findViewById(R.id.gridview);

			// Needs gridView, which is looked up just above.
			populateMenuGrid();
			
			openingValue = (TextView) rootView.findViewById(R.id.openingvalue);
			purchaseValue = (TextView) rootView.findViewById(R.id.purchasevalue);
			transferValue = (TextView) rootView.findViewById(R.id.transfervalue);
			closingValue = (TextView) rootView.findViewById(R.id.closingvalue);
			
			// These are the values stored in the session from earlier. onResult fills them again
			// after a "0" reply.
			openingValue.setText(session.getOpeningBalanceSummary());
			purchaseValue.setText(session.getPurchaseSummary());
			transferValue.setText(session.getTransferSummary());
			closingValue.setText(session.getClosingBalanceSummary());
			
			// Each call checks connectivity on its own and shows a warning dialog when offline, so
			// two dialogs can appear.
			requestTransactions();
			requestNews();
			 

		} catch (Exception e) {
			e.printStackTrace();
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);

		}
		return rootView;
	}

	
	
	/**
	 * Calls buildMenuItems anew for each check. That list holds five tiles unless an exception
	 * cuts it short, so the hidden "liner" view and the no_records background appear only when it
	 * comes back empty.
	 */
	public final void populateMenuGrid() {
		
		   try{       
			   if (buildMenuItems().size()>0){
			    menuAdapter = new MenuAdapter(getActivity(), buildMenuItems(), "");          
			    gridView.setAdapter(menuAdapter);
				gridView.setOnItemClickListener(new OnItemClickListener() {

					// Each branch casts getActivity() to DistributorActivity, so the fragment must
					// be hosted by that activity.
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						
						// The branches follow the list position, not the MenuTile id. The fifth
						// item has id 14 but position 4. Reordering buildMenuItems means updating
						// these branches too.
						if (position == 0) {
							
							((DistributorActivity) getActivity()).showCreateUserFragment();
							
						}
						 
						  else if (position == 1) {
								
								((DistributorActivity) getActivity()).showCreatedUsersFragment();
								
							} else if (position == 2) {
								
								((DistributorActivity) getActivity()).showTransferBalanceFragment();
								
							}
						 else if (position == 3) {
							 ((DistributorActivity) getActivity()).showUserStatementFragment();
				
						 }
						 
						
						 else if (position == 4) {
						    
						            // Position 4 opens a dialog in this fragment instead of
						            // switching screens.
						            showComplainDialog();
						 }
						 
						
					}
				});
			   }else {
				   // With no tiles the "liner" view is hidden.
				   rootView.findViewById(R.id.liner).setVisibility(View.GONE);
				}
			   if (buildMenuItems().size()>0){
				   rootView.findViewById(R.id.coordinator).setBackgroundResource(R.color.white);  
				   }else{
				    rootView.findViewById(R.id.coordinator).setBackgroundResource(R.drawable.no_records);	 
				   }		
		   }catch(Exception e){
			   e.printStackTrace();
			   ErrorLogger.log(TAG);
				ErrorLogger.log(e);
		   }
	}
	

	   /**
	    * Builds the tiles in grid order. Tile ids 0, 1, 2, 3 and 14 differ from their positions 0
	    * to 4. An exception while adding is logged, and the tiles added so far are returned.
	    */
	   public List<MenuTile> buildMenuItems(){
		       
		       List<MenuTile> allItems = new ArrayList<>();
               
		           try{
		        	   allItems.add(new MenuTile(0,R.drawable.ic_create_user, AppConstants.CREATE_USER_TITLE,"true"));                    
		               allItems.add(new MenuTile(1,R.drawable.ic_teams, AppConstants.USER_LIST_LABEL,"true"));	               
		               allItems.add(new MenuTile(2,R.drawable.ic_payment_transfer, AppConstants.PAYMENT_TRANSFER_TITLE,"true"));	               
		               allItems.add(new MenuTile(3,R.drawable.ic_user_list, AppConstants.CHILD_BALANCE_TITLE,"true"));	               
		               allItems.add(new MenuTile(14,R.drawable.ic_payment_request, AppConstants.PAYMENT_REQUEST_TITLE,"true"));	              
		               } catch(Exception e){
		        	   e.printStackTrace();
		        	   ErrorLogger.log(TAG);
		               ErrorLogger.log(e);
		   }           
   	  return allItems;
    }   
	 
	

	/**
	 * The dialog cannot be cancelled by back or outside taps, so the Cancel button is its only way
	 * to close. Submit sends a request but leaves the dialog open.
	 */
	public final void showComplainDialog() {
		try{
		final TextView summary;
	    final EditText userIdInput;
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.complain);
        
		summary = (TextView) dialog.findViewById(R.id.summary);
		
		userIdInput = (EditText) dialog.findViewById(R.id.input_userid);	
		
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

					// The input is trimmed before the check and before sending. "  " shows the
					// error and sends nothing, while " 42 " is sent as "42".
					if (userIdInput.getText().toString().trim().isEmpty()) {
						userIdInput.setError("Field cannot be empty!");	
					}else{
					
						// The reply reaches onResult through listener.
						requestBalanceFor(userIdInput.getText().toString().trim());
					}
				

			}
		});

		dialog.show();
		}catch(Exception e){
		   ErrorLogger.log(TAG);
		   ErrorLogger.log(e);
		   e.printStackTrace();
	    }		

	}

	
	  
	   
	/**
	 * Sends NEWS_ACTION with the session username through RequestSender to MY_APP_URL. When
	 * offline it shows a warning dialog and sends nothing.
	 */
	public void requestNews() {
		try {
			if (Connectivity.isConnected(getActivity())) {
				String msg = AppConstants.NEWS_ACTION;
				Map<String, String> params = new HashMap<>();
				params.put(AppConstants.FROM_KEY, session.getUsername());
				params.put(AppConstants.MESSAGE_KEY, msg);
				RequestSender messageSender = RequestSender
						.getInstance(getActivity());
				messageSender.sendRequest(listener, AppConstants.MY_APP_URL,
						params);
			} else {
				SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
				pDialog.setTitleText(getString(R.string.oops));
				pDialog.setContentText(getString(R.string.network_conn));
				pDialog.show();
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}

	}

	
	   /**
	    * Built like requestNews, but it sends DIS_SUMMARY_ACTION through LedgerRequest instead.
	    */
	   public void requestTransactions() {
			try {
				if (Connectivity.isConnected(getActivity())) {
					String msg = AppConstants.DIS_SUMMARY_ACTION;
					Map<String, String> params = new HashMap<>();
					params.put(AppConstants.FROM_KEY, session.getUsername());
					params.put(AppConstants.MESSAGE_KEY, msg);
			       
			        LedgerRequest messageSender = LedgerRequest.getInstance(getActivity());	
					messageSender.sendRequest(listener, AppConstants.MY_APP_URL,
							params);
				} else {
					SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
					pDialog.setTitleText(getString(R.string.oops));
					pDialog.setContentText(getString(R.string.network_conn));
					pDialog.show();
				}
			} catch (Exception e) {
				ErrorLogger.log(TAG);
				ErrorLogger.log(e);
				e.printStackTrace();
			}

		}

	
	
	   /**
	    * Builds the message as "BALR~" plus the user id, so user "42" gives "BALR~42". It is sent
	    * through ApiRequestSender with the session username as FROM_KEY.
	    */
	   public void requestBalanceFor(String user) {	
               try {
         	if (Connectivity.isConnected(getActivity())) {
    			// balance request for the given user id
    			String msg = "BALR~" + user;
    			Map<String, String> params = new HashMap<>();
    			params.put(AppConstants.FROM_KEY, session.getUsername());
    			params.put(AppConstants.MESSAGE_KEY, msg);
    			ApiRequestSender messageSender = ApiRequestSender
    					.getInstance(getActivity());
    			messageSender.sendRequest(listener, AppConstants.MY_APP_URL,
    					params);
    		} else {
    			SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
    			pDialog.setTitleText(getString(R.string.oops));
    			pDialog.setContentText(getString(R.string.network_conn));
    			pDialog.show();
    		}
    	} catch (Exception e) {
    		ErrorLogger.log(TAG);
    		ErrorLogger.log(e);
    		e.printStackTrace();
    	}
			

	}
	

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
	}

	/**
	 * Maps the reply status: "0" refreshes the summaries and notice; "00" shows a success dialog
	 * and "1" an error dialog, each with the server message; "ERROR" shows a warning with the
	 * message. Any other status, including "ELSE", shows the generic server string. A null status
	 * throws and is caught.
	 */
	@Override
	public void onResult(String status, String message) {
		try {
			if (status.equals("0")) {
				
				openingValue.setText(session.getOpeningBalanceSummary());
				purchaseValue.setText(session.getPurchaseSummary());
				transferValue.setText(session.getTransferSummary());
				closingValue.setText(session.getClosingBalanceSummary());
				
				if (session.getNotice().length() > 1) {
					// Set back to VISIBLE because onCreateView, or an earlier reply, may have
					// hidden it.
					marqueeText.setVisibility(View.VISIBLE);
					marqueeText.setText(Html.fromHtml(session.getNotice()));
					marqueeText.setSingleLine(true);
					marqueeText.setSelected(true);
				} else {
					marqueeText.setVisibility(View.GONE);
				}

			} else if (status.equals("00")) {			
				SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
				pDialog.setTitleText(getString(R.string.success));
				pDialog.setContentText(message);
				pDialog.show();
			} else if (status.equals("1")) {
				SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
				pDialog.setTitleText(getString(R.string.oops));
				pDialog.setContentText(message);
				pDialog.show();
			} else if (status.equals("ERROR")) {
				SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
				pDialog.setTitleText(getString(R.string.oops));
				pDialog.setContentText(message);
				pDialog.show();
			} else {
				SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
				pDialog.setTitleText(getString(R.string.oops));
				pDialog.setContentText(getString(R.string.server));
				pDialog.show();
			}

		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}

	}

	   
	 
		    
	}
