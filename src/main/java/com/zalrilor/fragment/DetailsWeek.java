/*
 * Shows one user's readings of one measurement type for a seven-day window, drawn by bundled HTML
 * pages in three WebViews that read their data back through the methods marked
 * @JavascriptInterface. onCreateView sets the window to today and the six days before it, then
 * starts getDataTask. The task fetches that type's records through DataProvider on a background
 * thread. Its onPostExecute then calls initAreaContacts, which fills the shared fields data,
 * data2, data_labels, unit and the scale values, and only after that loads the pages. onClick
 * moves the window a week back or forward and fetches again, and the arrows stay disabled while a
 * fetch runs.
 */
package com.zalrilor.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrilor.iChart.unitls.Item;
import com.zalrilor.iChart.unitls.Item2;
import com.zalrilor.iChart.unitls.PackageChartData;
import com.zalrilor.models.BloodPress;
import com.zalrilor.models.BloodSugar;
import com.zalrilor.models.Bodyfat;
import com.zalrilor.models.Ecg;
import com.zalrilor.models.EcgModel;
import com.zalrilor.models.Pulse;
import com.zalrilor.models.Spo;
import com.zalrilor.models.Step;
import com.zalrilor.models.Temper;
import com.zalrilor.net.NetInfo;
import com.zalrilor.provider.DataProvider;
import com.zalrilor.utils.Constants;
import com.zalrilor.utils.DateUtil;
import com.zalrilor.utils.MyLog;
import com.dortatra.zalrilor.R;

import java.util.Vector;

@SuppressLint({ "ValidFragment", "JavascriptInterface" })
public class DetailsWeek extends Fragment implements OnClickListener
{
	// web holds the line chart, an ECG picture or the no-data page; web2 holds c.html; web3 holds
	// a per-type standard page.
	private WebView web,web2,web3;
	private WebSettings webSettings,webSettings2,webSettings3;
	// Line series for web: blood pressure adds series "a" and then "b", and the other types add
	// only "b".
	private Vector<Item> chartData = new Vector<Item>();
	// Category counts for web2; only buckets with at least one reading are added.
	private Vector<Item2> chartData2 = new Vector<Item2>();
	private String data,data2,data_labels;
	// Each type case resets end_scale and scale_space, but only the pulse and temperature cases
	// change start_scale, so the other types keep 0.
	private int start_scale = 0,end_scale = 100,scale_space = 10;
	private String[] labels;
	private String unit = "";
	// width is in density-independent units, widthPixels divided by density; for example, 1080 px
	// at density 3 gives 360. height is fixed at 200.
	private int width,height,offsetX;
	private String title;
	private View rootView;
	
	private BloodPress mBloodPress;
	private BloodSugar mBloodSugar;
	private Bodyfat mBodyfat;
	private Pulse mPulse;
	private Spo mSpo;
	private Step mStep;
	private Temper mTemper;
	private Ecg mEcg;
	private TextView mTitle;//标题
	private TextView mLeft;
	private TextView mRight;
	
	private String mCurrentDate;
	private String mStartDate;//开始日期
	private String mEndDate;//结束日期
	private String mTrueEndDate;//查询用结束日期(结束日期后一天)
	// Written by getDataTask in the background and read in onPostExecute; 0 selects the no-data
	// branch.
	private int mTotal;//关于类型的数目
	
	private int userId;
	
	private int position;//用户点击的计量项类型，1为脉搏
	
	// Used when the system recreates the fragment; position and userId then come back from the
	// arguments that the other constructor stored.
	public DetailsWeek(){
	}

	// The values are also put in the arguments Bundle because onCreate reads them from there,
	// which keeps them across recreation.
	public DetailsWeek(int position,int user_id){
		this.position = position;
		this.userId = user_id;
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("userId", user_id);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt("position");
		userId = getArguments().getInt("userId");
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once per fragment instance and reused on later onCreateView calls, so
		// this setup and the first fetch run only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.data_details_week, container, false);
			DisplayMetrics metric = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
			density = metric.density;
			width_x = metric.widthPixels;
			width = (int) (width_x/density);
			height = 200;
			
			mCurrentDate = DateUtil.getDate();
			// The window ends today (plus 0 days) and starts six days earlier, seven days
			// inclusive; mTrueEndDate, one day later, is what the query receives.
			mEndDate = DateUtil.getDayPlus(DateUtil.getDate(), 0);
			mTrueEndDate = DateUtil.getDayPlus(DateUtil.getDate(), 1);
			mStartDate = DateUtil.getDayPlus(mEndDate, - 6);
			labels = DateUtil.getWeekDay(mEndDate, -1);
			
			// init reads rootView and both dates, so it must run after they are set.
			init();
			MyLog.i("lpj",mStartDate);
			MyLog.i("lpj",mEndDate);
			
			netInfo = NetInfo.getInstance();
			if(NetInfo.isConnect(getActivity())){
				// onPostExecute runs on the main thread only after this method returns, so web,
				// web2 and web3 below are assigned before the task uses them.
				new getDataTask(userId,mStartDate,mTrueEndDate).execute();
			}else{
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}

			web = (WebView)rootView.findViewById(R.id.webview);
			web2 = (WebView)rootView.findViewById(R.id.web);
			web3 = (WebView)rootView.findViewById(R.id.web3);
			webSettings = web.getSettings();
			webSettings.setJavaScriptEnabled(true);

			webSettings2 = web2.getSettings();
			webSettings2.setJavaScriptEnabled(true);

			// web3 gets neither JavaScript nor the interface, so the standard pages read no data
			// from the fragment.
			webSettings3 = web3.getSettings();
	
			web.addJavascriptInterface(this, "mainActivity");
			web2.addJavascriptInterface(this, "mainActivity");
			
			webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webSettings3.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
		// A cached view may still be attached to an earlier container, and returning it while
		// attached would make adding it again fail with IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	//初始化顶部标题
	public void init(){
		mLeft = (TextView)rootView.findViewById(R.id.details_left_img);
		mRight = (TextView)rootView.findViewById(R.id.details_right_img);
		mTitle = (TextView)rootView.findViewById(R.id.details_time);
		mTitle.setText(mStartDate+" 至 "+mEndDate);
		
		mLeft.setOnClickListener(this);
		mRight.setOnClickListener(this);
	}
	
	NetInfo netInfo;
	
	// Runs after a fetch. It takes the filtered values from the model for position, counts them
	// into up to five Item2 buckets and serializes the series, counts and labels into the strings
	// the pages read. On each hit, a bucket's name and value are rewritten, so each bucket ends
	// holding its final count.
	public void initAreaContacts(){
		// Stays null for a position that no case handles, and the empty check below catches that.
		double values[] = null;
		chartData.clear();
		chartData2.clear();
		Item2 item1 = new Item2();
		Item2 item2 = new Item2();
		Item2 item3 = new Item2();
		Item2 item4 = new Item2();
		Item2 item5 = new Item2();
		
		int n1 = 0,n2 = 0,n3 = 0,n4 = 0,n5 = 0;//存入chartData2的值
		switch(position){
		case Constants.TYPE_Pulse:
			
			values = mPulse.getFilterData(mStartDate, mEndDate);
			// Example: pulse values {45, 70, 90, 0} give n1=1, n2=1 and n3=1, and the 0 matches no
			// bucket because every test needs a value above 0.
			for(int i = 0;i<values.length;i++){
				if(values[i] > 0 && values[i] < 50){//过缓 1
					n1 += 1;
					item1.setName("过缓 "+n1+" 次");//过缓 0-50
		 			item1.setValue(n1);
		 			item1.setColor("#fd9fc1");
				}else if(values[i] >= 50 && values[i] <= 85){//正常 2
					n2 += 1;
					item2.setName("正常 "+n2+" 次");// 50-85
		 			item2.setValue(n2);
		 			item2.setColor("#80bd91");
				}else if(values[i] > 85){//过快 3
					n3 += 1;
					item3.setName("过快 "+n3+" 次");// 过快 85+
		 			item3.setValue(n3);
		 			item3.setColor("#f76864");
				}
			}
			MyLog.i("lpj"," 脉搏数据 "+values);
			
			end_scale = 125;//终值
			scale_space = 25;//间隔
			start_scale = 30;
			
			unit = "脉搏 (单位: 次/分钟 )";
			offsetX = 30;
			
			// Recomputes the same width as onCreateView; only the pulse case does this.
			width = (int) (width_x/density);
			
			break;
		case Constants.TYPE_Temper:
			values = mTemper.getFilterData(mStartDate, mEndDate);
			for(int i = 0;i<values.length;i++){
				if(values[i] > 0 && values[i] <= 37.0){//正常1
					n1 += 1;
					item1.setName("正常 "+n1+" 次");//正常 0-37
		 			item1.setValue(n1);
		 			item1.setColor("#80bd91");
				}else if(values[i] >= 37.1 && values[i] <= 38.0){//低热 2
					n2 += 1;
					item2.setName("低热 "+n2+" 次");// 37.1-38
		 			item2.setValue(n2);
		 			item2.setColor("#fd9fc1");
				}else if(values[i] >= 38.1 && values[i] <= 39.0){//中度发热 3
					n3 += 1;
					item3.setName("中度发热 "+n3+" 次");// 38.1-39.0
		 			item3.setValue(n3);
		 			item3.setColor("#f76864");
				}else if(values[i] >= 39.1 && values[i] <= 41.0){//高热
					n4 += 1;
					item4.setName("高热 "+n4+" 次");// 39.1-41.0
		 			item4.setValue(n4);
		 			item4.setColor("#FF0000");
				}else if(values[i] >= 41.0){//超高热
					n5 += 1;
					item5.setName("超高热 "+n5+" 次");// 41.0+
		 			item5.setValue(n5);
		 			item5.setColor("#C40000");
				}
			}
			
			end_scale = 45;//终值
			scale_space = 5;//间隔
			start_scale = 20;
			offsetX = 0;
			unit = "体温 (单位: ℃ )";
			break;
		case Constants.TYPE_Step:
			// Step, SPO and body fat have no buckets, so chartData2 stays empty for them.
			values = mStep.getFilterData(mStartDate, mEndDate);
			end_scale = 200;
			scale_space = 40;
			unit = "运动量 (单位: cal)";
			offsetX = 0;
			break;
		case Constants.TYPE_BP:
			values = mBloodPress.getFilterData(mStartDate, mEndDate);
			Item item = new Item();
		 	item.setName("a");
		 	item.setValue(values);
		 	item.setLine_width(1);
		 	item.setColor("#dad81f");
		 	chartData.add(item);
			// v keeps the first series, which is already plotted as "a", while values becomes the
			// second series that is plotted as "b" below. The loop indexes both arrays by
			// v.length, so they are expected to have the same length.
			double v[] = values;
			values = mBloodPress.getFilterData2(mStartDate, mEndDate);
			//   90<=x<=120,60<=x<=90    理想血压        (1)
			//121<=x<=140,81<=x<  91    正常血压        (2)
			//141<=x<=160  91<=x<=94    轻度高血压      (3)
			//161<=x<=179  95<=x<=100   中度高血压      (4)
			//180<=x       101<=x       重度高血压      (5)
			for(int i = 0;i<v.length;i++){
				// Both numbers of a pair must fall in the same row: values 130 with v 85 counts as
				// 正常, while 130 with 70 matches no bucket.
				if(values[i] >= 90 && values[i] <= 120 && v[i] >= 60 && v[i] <= 90){//理想血压 1
					n1 += 1;
					item1.setName("理想 "+n1+" 次");//理想 (90-120,60-90)
		 			item1.setValue(n1);
		 			item1.setColor("#80bd91");
				}else if(values[i] >= 121 && values[i] <= 140 && v[i] >= 81 && v[i] < 91){//正常血压 2
					n2 += 1;
					item2.setName("正常 "+n2+" 次");// 正常 (121-140,81-90)
		 			item2.setValue(n2);
		 			item2.setColor("#fd9fc1");
				}else if(values[i] >= 141 && values[i] <= 160 && v[i] >= 91 && v[i] <= 94){//轻度高血压 3
					n3 += 1;
					item3.setName("轻度 "+n3+" 次");// 轻度 (141-160,91-94)
		 			item3.setValue(n3);
		 			item3.setColor("#f76864");
				}else if(values[i] >= 161 && values[i] <= 179 && v[i] >= 95 && v[i] <= 100){//中度高血压 4
					n4 += 1;
					item4.setName("中度 "+n4+" 次");// 中度 (161-179,95-100)
		 			item4.setValue(n4);
		 			item4.setColor("#FF0000");
				}else if(values[i] >= 180 && v[i] >= 101){//重度高血压 5
					n5 += 1;
					item5.setName("重度 "+n5+" 次");// 重度 (180以上,101以上)
		 			item5.setValue(n5);
		 			item5.setColor("#C40000");
				}
			}
			end_scale = 150;
			scale_space = 50;
			unit = "血压 (单位: mmHg)";
			offsetX = 30;
			break;
		case Constants.TYPE_SPO:
			values = mSpo.getFilterData(mStartDate, mEndDate);
			end_scale = 120;
			scale_space = 20;
			unit = "血氧 (单位: % )";
			offsetX = 0;
			break;
		case Constants.TYPE_BSugar:
			values = mBloodSugar.getFilterData(mStartDate, mEndDate);
			// 正常: 3.9-6.0    (1)
			// 轻度: 6.1-7.0    (2)
			// 中度: 7.1-9.0    (3)
			// 重度: 9.1以上    (4)
			for(int i = 0;i<values.length;i++){
				if(values[i] >= 3.9 && values[i] <= 6.0){//正常 1
					n1 += 1;
					item1.setName("正常 "+n1+" 次");//正常 3.9-6.0
		 			item1.setValue(n1);
		 			item1.setColor("#80bd91");
				}else if(values[i] >= 6.1 && values[i] <= 7.0){//轻度 2
					n2 += 1;
					item2.setName("轻度 "+n2+" 次");// 6.1-7.0
		 			item2.setValue(n2);
		 			item2.setColor("#fd9fc1");
				}else if(values[i] >= 7.1 && values[i] <= 9.0){//中度 3
					n3 += 1;
					item3.setName("中度 "+n3+" 次");// 7.1-9.0
		 			item3.setValue(n3);
		 			item3.setColor("#f76864");
				}else if(values[i] >= 9.1){//重度 4
					n4 += 1;
					item4.setName("重度 "+n4+" 次");// 9.1以上
		 			item4.setValue(n4);
		 			item4.setColor("#FF0000");
				}
			}
			end_scale = 10;
			scale_space = 2;
			unit = "血糖 (单位: mmol/L)";
			offsetX = 30;
			break;
		case Constants.TYPE_Bodyfat:
			values = mBodyfat.getFilterData(mStartDate, mEndDate);
			end_scale = 30;
			scale_space = 5;
			unit = "体脂 (单位: %)";
			offsetX = 0;
			break;
		}
		if(n1 > 0){
			chartData2.add(item1);
		}
	 	if (n2 > 0) {
	 		chartData2.add(item2);
		}
		if (n3 > 0) {
			chartData2.add(item3);
		}
		if (n4 > 0) {
			chartData2.add(item4);
		}
		if (n5 > 0) {
			chartData2.add(item5);
		}
		// On empty input the method returns before serializing, so data, data2 and data_labels
		// keep what they held before. For blood pressure no toast is shown, and series "a" may
		// already be in chartData.
		if(values == null || values.length <= 0){
			if(position != Constants.TYPE_BP){
				Toast toast=  Toast.makeText(getActivity(), "未获取到数据", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			return;
		}
		Item item = new Item();
	 	item.setName("b");
	 	item.setLine_width(1);
	 	item.setValue(values);
	 	item.setColor("#1f7e92");
	 	chartData.add(item);
		// Each call serializes in a format defined by PackageChartData, which the page scripts
		// must parse.
		data = PackageChartData.PackageDoubleData(chartData);
		data2 = PackageChartData.PackageDoubleData2(chartData2);
		data_labels = PackageChartData.PackageDataLabels(labels);
		MyLog.i("lpj","what are you "+data2);
		MyLog.i("lpj","waht "+data_labels);
	}
	
	@JavascriptInterface
	public String getContact()
	{
		// Returns null until initAreaContacts has once reached serialization.
		Log.i("test", "get data:"+data);
		return data;
	}	
	
	@JavascriptInterface
	public String getContact2()
	{
		Log.i("test", "get data2:"+data2);
		return data2;
	}	
	
	@JavascriptInterface
	public void debugOut(String out)
	{
		Log.i("lpj", "debugOut:" + out);
	}

	@JavascriptInterface
	public int getStart_scale() {
		return start_scale;
	}

	public void setStart_scale(int start_scale) {
		this.start_scale = start_scale;
	}

	@JavascriptInterface
	public int getScale_space() {
		return scale_space;
	}

	public void setScale_space(int scale_space) {
		this.scale_space = scale_space;
	}

	@JavascriptInterface
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	@JavascriptInterface
	public int getEnd_scale() {
		return end_scale;
	}

	public void setEnd_scale(int end_scale) {
		this.end_scale = end_scale;
	}

	@JavascriptInterface
	public String getData_labels() {
		return data_labels;
	}

	public void setData_labels(String data_labels) {
		this.data_labels = data_labels;
	}

	@JavascriptInterface
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@JavascriptInterface
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@JavascriptInterface
	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	
	@JavascriptInterface
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	// Set in onCreateView; width_x is a float, so the division keeps its fraction until the cast
	// to int.
	float density,width_x;

	
	// Runs one fetch for the window passed in, and its constructor runs on the main thread to find
	// the progress overlay in rootView.
	class getDataTask extends AsyncTask<Void, String, Void>{
		
		private int userid;
		private String start;
		private String end;
		private RelativeLayout progressBar;
		public getDataTask(int userid,String start,String end){
			MyLog.i("lpj","why???????");
			this.start = start;
			this.userid = userid;
			this.end = end;
			progressBar =(RelativeLayout)rootView.findViewById(R.id.progress);
		}
		
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			mLeft.setEnabled(false);
			mRight.setEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			MyLog.i("lpj","why1???????"+position);
			DataProvider dataProvider = DataProvider.getInstance();
			//1 pulse, 2 temper, 3 step, 4 blood pressure, 5 spo, 6 blood sugar, 7 body fat, 8 ECG
			if(position == Constants.TYPE_Pulse){
				mPulse = dataProvider.getPulse(userId,start, end);
				MyLog.i("lpj","why2???????");
				mTotal = mPulse.Data.getTotal();
			}else if(position == Constants.TYPE_Temper){
				mTemper = dataProvider.getTemper(userId,start, end);
				mTotal = mTemper.Data.getTotal();
			}else if(position == Constants.TYPE_Step){
				mStep = dataProvider.getStep(userId, start, end);
				mTotal = mStep.Data.getTotal();
			}else if(position == Constants.TYPE_BP){
				mBloodPress = dataProvider.getBloodPress(userId, start, end);
				mTotal = mBloodPress.Data.getTotal();
			}else if(position == Constants.TYPE_SPO){
				mSpo = dataProvider.getSpo(userId, start, end);
				mTotal = mSpo.Data.getTotal();
			}else if(position == Constants.TYPE_BSugar){
				mBloodSugar = dataProvider.getBloodSugar(userId, start, end);
				mTotal = mBloodSugar.Data.getTotal();
			}else if(position == Constants.TYPE_Bodyfat){
				mBodyfat = dataProvider.getBodyfat(userId, start, end);
				mTotal = mBodyfat.getData().getTotal();
			}else if(position == Constants.TYPE_Ecg){
				mEcg = dataProvider.getEcg(userId, start, end);
				mTotal = mEcg.getData().getTotal();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// There are three outcomes: charts for a non-ECG type with data, the newest ECG
			// picture, or the no-data page.
			if(mTotal > 0 && position != Constants.TYPE_Ecg){
				initAreaContacts();
				// The title combines this task's start with the fragment's current mEndDate.
				title = "统计于"+start+"-"+mEndDate;
				web.loadUrl("file:///android_asset/a.html");
				web2.loadUrl("file:///android_asset/c.html");
				// Only these four types have a standard page; for the other types, web3 keeps
				// whatever it showed before.
				if(position == Constants.TYPE_Pulse){
					web3.loadUrl("file:///android_asset/standard1.html");
				}else if(position == Constants.TYPE_Temper){
					web3.loadUrl("file:///android_asset/standard2.html");
				}else if(position == Constants.TYPE_BP){
					web3.loadUrl("file:///android_asset/standard3.html");
				}else if(position == Constants.TYPE_BSugar){
					web3.loadUrl("file:///android_asset/standard4.html");
				}
			}else if(mTotal > 0 && position == Constants.TYPE_Ecg){
				// Index mTotal-1 selects the last entry, and its picture path is appended to
				// BASE_URL.
				web.loadUrl(Constants.BASE_URL+((EcgModel) mEcg.getData().getData().get(mTotal-1)).getPicture());
			}else{
				web.loadUrl("file:///android_asset/b.html");//没有数据
				web2.loadUrl("");
				web3.loadUrl("");
			}
			// Every branch ends here, so the overlay hides and both arrows are re-enabled whatever
			// the result.
			progressBar.setVisibility(View.GONE);
			mLeft.setEnabled(true);
			mRight.setEnabled(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.details_left_img:
			// Example: for the window 8–14, the new end is 7, the query end is 8 and the new start
			// is 1.
			mEndDate = DateUtil.getDayPlus(mStartDate, -1);
			mTrueEndDate = DateUtil.getDayPlus(mEndDate, 1);
			mStartDate = DateUtil.getDayPlus(mEndDate,-6);
			labels = DateUtil.getWeekDay(mEndDate,-1);//xValues
			MyLog.i("lpj","start "+mStartDate);
			MyLog.i("lpj","end "+mEndDate);
			mTitle.setText(mStartDate+" 至 "+mEndDate);
			if(NetInfo.isConnect(getActivity())){
				new getDataTask(userId,mStartDate,mTrueEndDate).execute();
			}else{
				Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.details_right_img:
			// Example: for the window 1–7 with today as 14, the new window is 8–14; then mEndDate
			// equals mCurrentDate, and the next press only disables the arrow.
			if(!mCurrentDate.equals(mEndDate)){
				mStartDate = DateUtil.getDayPlus(mEndDate, 1);
				mEndDate = DateUtil.getDayPlus(mStartDate,6);
				mTrueEndDate = DateUtil.getDayPlus(mEndDate, 1);
				// Labels here are built from mStartDate with getWeekDay2, while the other paths
				// build them from mEndDate with getWeekDay.
				labels = DateUtil.getWeekDay2(mStartDate,1);//xValues
				mTitle.setText(mStartDate+" 至 "+mEndDate);
				if(NetInfo.isConnect(getActivity())){
					new getDataTask(userId,mStartDate,mTrueEndDate).execute();
				}else{
					Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				}
			}else{
				mRight.setEnabled(false);
			}
			break;
		}
	}
}
