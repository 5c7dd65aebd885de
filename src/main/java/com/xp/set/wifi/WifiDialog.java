/*
 * Shows a window sized as a dialog that turns on the WiFi card through the WIFI helper, lists scan
 * results with signal and security icons, and joins a network the user taps. startWifi disables
 * the controls, then loadNetworks (after a delay) rebuilds listItem through fillRows behind a
 * SimpleAdapter, and showNetworks reveals the list and turns the controls back on. A row tap goes
 * to connectNetwork, either directly or through showPasswordDialog, and a Handler then polls the
 * connection state and rewrites each row's status text. List positions match listResult indices,
 * and rowCount and connectedRow carry results from the row-building step to showNetworks.
 */
package com.xp.set.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.xp.set.R;
import com.xp.set.util.DbopenHelper;
import com.xp.set.util.WIFI;
import com.xp.set.view.LoadingProgressBar;
import com.xp.set.view.SlideSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiDialog extends Activity implements SlideSwitch.SlideListener{

	/**
	 * Replaced by a fresh, connected instance before most state checks, so item-click and poll
	 * code read whichever instance was assigned last.
	 */
	private WIFI wifi;
	/**
	 * Row maps backing the adapter. They are rebuilt in place, and the adapter holds this same
	 * list object, so a notify call is enough to redraw.
	 */
	private ArrayList<HashMap<String, Object>> listItem;
	private SimpleAdapter listItemAdapter;
	/**
	 * Latest scan results. Row i in the list always comes from entry i here, which is what lets
	 * click handlers index it by position.
	 */
	private List<ScanResult> listResult;
	private DbopenHelper dbhelper;
	private LoadingProgressBar refreshbar;
	private ListView list;
	private LoadingProgressBar mprogressbar;
	private ImageButton refresh;
	private SlideSwitch slide;
	private TextView opentext;
	private View lastview;
	/**
	 * Index of the last row found connected. It is not reset when no row matches, so it keeps its
	 * earlier value.
	 */
	private int connectedRow = 0;
	private boolean connectedFound = false;
	/**
	 * Set by fillRows and read by showNetworks to choose between the list and the empty message.
	 */
	private int rowCount = 0;
	private Runnable pollRunnable;
	private Handler pollHandler;
	/**
	 * Number of poll retries so far. A value of 100 stops further posts.
	 */
	private int pollCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager windowManager = getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
	    int height = windowManager.getDefaultDisplay().getHeight();
	    double w = 0;
	    double h = 0;
	    
	    // Sizes the content to 10/13 of the screen width and 3/5 of its height. For example, 1300
	    // x 1000 gives 1000 x 600 px.
	    w = (double)width*10/13;
	    h = (double)height*3/5;
	    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.dialog_target, null);
	    
	    android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams((int)w,(int)h);
	    
	   	this.setContentView(layout,layoutParams);
	   	
	   	dbhelper=new DbopenHelper(this);
		listItem = new ArrayList<HashMap<String, Object>>();
		list = (ListView) findViewById(R.id.target_listView);
		mprogressbar = (LoadingProgressBar) findViewById(R.id.progressBar2);
		opentext = (TextView)findViewById(R.id.opentext);
		refresh = (ImageButton)findViewById(R.id.refresh);
		refreshbar = (LoadingProgressBar)findViewById(R.id.refreshBar);
		slide = (SlideSwitch)findViewById(R.id.swit);
		
		// Must run after the findViewById calls above, because startWifi changes the refresh
		// button, the switch, the list and the status text.
		startWifi();
		slide.setSlideListener(this);
		
		refresh.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				// Both runnables are posted to the main looper, so the 5 ms load always runs
				// before the 1000 ms display step. That gap leaves time for the list to fill while
				// the spinner shows.
				Handler handler1 = new Handler();
				Runnable runnable = new Runnable(){
					public void run(){
						refresh.setVisibility(View.GONE);
						refreshbar.setVisibility(View.VISIBLE);
						loadNetworks();
					}
				};
				handler1.postDelayed(runnable, 5);
				Handler handler2 = new Handler();
				Runnable runnable2 = new Runnable(){
					public void run(){
						showNetworks();
					}
				};
				handler2.postDelayed(runnable2, 1000);
			}
		});
		
		findViewById(R.id.tv_more).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the system WiFi settings screen on top of this window.
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)); 
			}
		});
		
		findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	/**
	 * Disables refresh and the switch until showNetworks turns them back on. The scan waits 8000,
	 * 8500 or 4000 ms depending on the card state code. State 3 scans at once.
	 */
	private void startWifi(){
		// Blocking both controls stops a second startWifi or a refresh from starting while the
		// delayed scan is still pending.
		refresh.setClickable(false);
		slide.setClickable(false);
		wifi = new WIFI(WifiDialog.this);
		wifi.connect();
		// Turn the card on if needed and wait a state-dependent time before scanning
		switch (wifi.checkNetCardState())
		{
		case 1:
			wifi.openNetCard();
			list.setVisibility(View.GONE);
			mprogressbar.setVisibility(View.VISIBLE);
			opentext.setText("正在打开WIFI，请稍后...");
			opentext.setVisibility(View.VISIBLE);
			Handler handler = new Handler();
			Runnable runnable = new Runnable(){
				public void run() {
					loadNetworks();
					showNetworks();
				}
			};
			handler.postDelayed(runnable, 8500);
			break;
		case 2:
			wifi.openNetCard();
			list.setVisibility(View.GONE);
			mprogressbar.setVisibility(View.VISIBLE);
			opentext.setText("正在打开WIFI，请稍后...");
			opentext.setVisibility(View.VISIBLE);
			Handler handler1 = new Handler();
			Runnable runnable1 = new Runnable(){
				public void run() {
					loadNetworks();
					showNetworks();
				}
			};
			handler1.postDelayed(runnable1, 4000);
			break;
		case 0:
			wifi.openNetCard();
			list.setVisibility(View.GONE);
			mprogressbar.setVisibility(View.VISIBLE);
			opentext.setText("正在打开WIFI，请稍后...");
			opentext.setVisibility(View.VISIBLE);
			Handler handler2 = new Handler();
			Runnable runnable2 = new Runnable(){
				public void run() {
					loadNetworks();
					showNetworks();
				}
			};
			handler2.postDelayed(runnable2, 8000);
			break;
		case 3:
			loadNetworks();
			showNetworks();
		}
	}
	
	
	private void showPasswordDialog(final View view,final int position){
		WindowManager windowManager = getWindowManager();
		int width = windowManager.getDefaultDisplay().getWidth();
	    double w = 0;
		// The division is done in integers before the value becomes a double. For example, a width
		// of 1000 gives 666 px.
		w = width*2/3;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 final Dialog dialog = new Dialog(WifiDialog.this,R.style.Dialog);
		 View layout = inflater.inflate(R.layout.connect_dialog, null);
		 layout.setSystemUiVisibility(View.GONE);
		 android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams((int)w,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		
		
		TextView ssid = (TextView)layout.findViewById(R.id.ssid);
		final Button cancel = (Button)layout.findViewById(R.id.cancel);
		Button connect = (Button)layout.findViewById(R.id.connect);
		final EditText password = (EditText)layout.findViewById(R.id.password);
		// The title comes from listResult at the tapped position, which is valid because fillRows
		// adds rows in listResult order.
		ssid.setText(listResult.get(position).SSID);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		connect.setOnClickListener(new OnClickListener() {
			
	    	public void onClick(View v) {
	    		String pwd = password.getText().toString().trim();
	    		// Accepts only passwords of at least 8 characters after trimming. Entering "abc"
	    		// keeps the dialog open and shows a toast.
	    		if(!pwd.equals("") && pwd.length()>7){
	    			dialog.cancel();
	    			connectNetwork(view,position,pwd);
	    		}else{
	    			Toast.makeText(getApplicationContext(), "密码不能少于8位", Toast.LENGTH_SHORT).show();
	    		}
	    	}
	    });
		
	}
	
	
	/**
	 * Rebuilds every row from listResult and shows the text only on row index. Passing index ==
	 * size puts text on no row, because i never reaches size. Also records the row count in
	 * rowCount, which showNetworks reads.
	 */
	private void fillRows(int index, int size, String data){
		// Empties the shared list in place instead of replacing it, so the adapter built on it
		// stays attached.
		listItem.removeAll(listItem);
		rowCount = size;
		for (int i = 0; i < size; i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			if(i == index)
				map.put("content", data);
			else
				map.put("content", "");
			map.put("text", listResult.get(i).SSID);
			int level = listResult.get(i).level;
			String capabilities = listResult.get(i).capabilities;
			// Chooses the icon by signal level: -60 dBm or above, then -75 to -61, then anything
			// lower. For example, -70 with "[WPA2-PSK][ESS]" gets wifi_tuj.
			if (level >= -60)
			{
				// Only capabilities exactly equal to "[ESS]" count as open. Any other string
				// selects the other icon of the pair.
				if (capabilities.equals("[ESS]"))
					map.put("title", R.drawable.wifi_t);
				else 
					map.put("title", R.drawable.wifi_tj);
			}
			else if (level >= -75)
			{
				if (capabilities.equals("[ESS]"))
					map.put("title", R.drawable.wifi_tu);
				else 
					map.put("title", R.drawable.wifi_tuj);
			}
			else 
			{
				if (capabilities.equals("[ESS]"))
					map.put("title", R.drawable.wifi_o);
				else 
					map.put("title", R.drawable.wifi_oj);
			}
			listItem.add(map);
		}
	}
	
	
	private void loadNetworks(){
			listItem.removeAll(listItem);
			// The scan list is read from the previous helper instance before a fresh one is
			// created and connected for the state and SSID checks below.
			listResult = wifi.getScanResultList();
			wifi = new WIFI(this);
			wifi.connect();
			connectedFound=false;
			// When the card state is 0, no row is marked, and every row is built with empty status
			// text.
			if(wifi.checkNetCardState()!=0){
				// The reported SSID is stripped of quote marks so it can be compared with the bare
				// scan SSID.
				String currentSsid = wifi.getSSID().replace("\"", "");
				for (int i = 0; i < listResult.size(); i++)
				{
					if(listResult.get(i).SSID.equals(currentSsid)){
						fillRows(i, listResult.size(), "已连接");
						connectedRow=i;
						connectedFound = true;
						// Forces the loop to end after the first matching SSID, so only the first
						// duplicate is marked.
						i = listResult.size();
					}
				}
			}
			// With no match, passing size as the index builds every row with no status text.
			if(!connectedFound){
				fillRows(listResult.size(), listResult.size(), "");
			}
			
			listItemAdapter = new SimpleAdapter(this, listItem, R.layout.dialog_target_listbar, new String[] { "title","text", "content" },
					new int[] { R.id.dialog_target_title, R.id.dialog_target_text,
							R.id.dialog_target_text2 });
			list.setAdapter(listItemAdapter);
			
			
			// The listener is set again on every load. Taps on the current network are ignored,
			// open networks connect with an empty password, and all others ask for a password
			// first.
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, final View v,
						final int position, long id) {
						
					String currentSsid = wifi.getSSID().replace("\"", "");
					if(listResult.get(position).SSID.equals(currentSsid))
						return;
					if(listResult.get(position).capabilities.equals("[ESS]")){
						connectNetwork(v,position,"");
					}else{
						showPasswordDialog(v,position);
					}
				}
				
			});
			
	}
	
	private void connectNetwork(final View view,final int position,String password){
			// Starts the join with the SSID, the password (empty for open networks) and the
			// capabilities string of the tapped entry.
			wifi.connectwifi(listResult.get(position).SSID, password, listResult.get(position).capabilities);
			lastview = view;
			// Shows the connecting text on the tapped row at once, before the first poll 500 ms
			// later.
			fillRows(position, listResult.size(), "正在连接...");
			listItemAdapter.notifyDataSetChanged();
			pollCount=0;
			pollHandler = new Handler();
			// Poll the connection state every 200 ms, giving up after 100 attempts
			pollRunnable = new Runnable() {
				
				@Override
				public void run() {
					wifi = new WIFI(WifiDialog.this);
					wifi.connect();
					int stat = wifi.checkNetWorkState();
					// A non-zero state counts as connected. The row for the SSID actually joined
					// is marked, which may not be the row that was tapped; polling then goes on.
					if(stat != 0){
						// Assumes the SSID is wrapped in one leading and one trailing character.
						// For example, "\"Home\"" becomes Home.
						String connectedSsid = wifi.getSSID().substring(1, wifi.getSSID().length()-1);
						
						// If no scanned SSID matches the joined one, the tapped row keeps this
						// connected text.
						fillRows(position, listResult.size(), "已连接");
						if(listResult.get(position).SSID.equals(connectedSsid)){
							WifiDialog.this.fillRows(position, listResult.size(), "已连接");
							pollCount = 100;
						}
						else{
							for (int i = 0; i < listResult.size(); i++) 
							{
								if(listResult.get(i).SSID.equals(connectedSsid)){
									WifiDialog.this.fillRows(i, listResult.size(), "已连接");
								}
							}
							// Still on another network: keep polling until the tapped one is joined.
							if(pollCount < 100){
								pollCount += 1;
								pollHandler.postDelayed(this, 200);
							}
						}
						listItemAdapter.notifyDataSetChanged();
						
					}else{
						// pollCount counts the retries. With a 500 ms first delay and 100 retries
						// 200 ms apart, polling gives up after about 20.5 s and clears the status
						// text. Setting pollCount to 100 also marks the attempt as settled.
						if(pollCount < 100){
							pollCount += 1;
							pollHandler.postDelayed(this, 200);
						}else{
							fillRows(listResult.size(), listResult.size(), "");
							listItemAdapter.notifyDataSetChanged();
						}
					}
				}
			};
			pollHandler.postDelayed(pollRunnable, 500);
			
	}
	
	/**
	 * Builds and shows a two-button alert with the given message and listeners, returning the
	 * dialog already on screen.
	 */
	protected AlertDialog showAlertDialog(String message, String positiveText,
			DialogInterface.OnClickListener onPositiveClickListener, String negativeText,
			DialogInterface.OnClickListener onNegativeClickListener) {
		return new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(positiveText, onPositiveClickListener)
				.setNegativeButton(negativeText, onNegativeClickListener).show();
	}
	
	@Override
	public void open(View v) {
		startWifi();
		
	}
	
	@Override
	public void close(View v) {
		// Turns the card off through a fresh helper instance. The refresh button stays visible but
		// stops responding, while the switch stays usable.
		wifi = new WIFI(WifiDialog.this);
		wifi.connect();
		wifi.closeNetCard();
		list.setVisibility(View.GONE);
		mprogressbar.setVisibility(View.GONE);
		opentext.setText("WIFI 已关闭");
		opentext.setVisibility(View.VISIBLE );
		refresh.setClickable(false);
	}
	
	@SuppressWarnings("deprecation")
	private void showNetworks(){
		// rowCount holds the row count from the last fillRows. Zero shows the "no networks nearby"
		// message instead of the list.
		if(rowCount != 0){
			list.setVisibility(View.VISIBLE);
			mprogressbar.setVisibility(View.GONE);
			opentext.setVisibility(View.GONE);
			// Every caller runs loadNetworks first, so the adapter exists whenever rowCount is
			// non-zero.
			listItemAdapter.notifyDataSetChanged();
			refresh.setVisibility(View.VISIBLE);
			refreshbar.setVisibility(View.GONE);
			listItemAdapter.notifyDataSetInvalidated();
			// Scrolls so row connectedRow, the last row found connected, sits 250 px from the top.
			list.setSelectionFromTop(connectedRow, 250);
		}else{
			list.setVisibility(View.GONE);
			mprogressbar.setVisibility(View.GONE);
			opentext.setText("附近没有可用 WIFI !");
			opentext.setVisibility(View.VISIBLE );
			refresh.setVisibility(View.VISIBLE);
			refreshbar.setVisibility(View.GONE);
		}
		// Ends the lock set in startWifi, whether or not any network was found.
		refresh.setClickable(true);
		slide.setClickable(true);
	}
		
	
	@Override
	public void onRestart(){
		// Stops any pending connection poll, then opens a fresh instance of this activity in place
		// of this one.
		if(pollHandler != null)
			pollHandler.removeCallbacks(pollRunnable);
		Intent intent = new Intent(WifiDialog.this, WifiDialog.class);
		startActivity(intent);
		finish();
		super.onRestart();
	}

	
}
