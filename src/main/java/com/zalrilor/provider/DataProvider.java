/*
 * Wraps a set of server HTTP endpoints: each public method builds a URL from Constants.BASE_URL
 * plus a path and query, sends it through the matching JsonRequest call (GET, PATCH, DELETE or
 * POST), logs the raw reply under the "lpj" tag, and turns the JSON into a model object with Gson.
 * The only shared state is the lazily created singleton; the methods keep no fields, so they can
 * be called in any order and each call stands alone. Every method returns only after its request
 * returns, and any exception ends in a printed stack trace and a null result, so callers must
 * treat null as "no data".
 */
package com.zalrilor.provider;

import com.zalrilor.models.BaseEntity;
import com.zalrilor.models.BaseEntity2;
import com.zalrilor.models.BloodPress;
import com.zalrilor.models.BloodSugar;
import com.zalrilor.models.Bodyfat;
import com.zalrilor.models.Ecg;
import com.zalrilor.models.Gps;
import com.zalrilor.models.PhysicalExaModel;
import com.zalrilor.models.Pulse;
import com.zalrilor.models.RelationshipModel;
import com.zalrilor.models.Spo;
import com.zalrilor.models.Step;
import com.zalrilor.models.Temper;
import com.zalrilor.models.UserInfoModel;
import com.zalrilor.models.WatchBindModel;
import com.zalrilor.models.WatchMonitorModel;
import com.zalrilor.net.JsonRequest;
import com.zalrilor.utils.Constants;
import com.zalrilor.utils.MyLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.apache.http.conn.ConnectTimeoutException;

public class DataProvider {
	/**
	 * The one shared instance: set on the first getInstance call and never cleared or replaced
	 * afterwards.
	 */
	private static DataProvider instance;

	private DataProvider() {
	}

	/**
	 * Synchronized so two threads racing on the first call cannot each build an instance; later
	 * calls still take the lock but just return the stored object.
	 */
	public static synchronized DataProvider getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new DataProvider();
			return instance;
		}
	}

	
	/**
	 * Parses a JSON string the caller already has, with no network request; Gson gives null for a
	 * null or empty string, and malformed JSON is caught below, so both cases return null as well.
	 */
	public UserInfoModel getUserInfoDataFromResult(String result){
		UserInfoModel userInf = null;
		try {
			MyLog.i("lpj", "info:"+"result"+"   " + result);
			// Date-typed model fields are read with this pattern; like every other method here, a
			// fresh Gson is built on each call instead of being kept in a field.
			Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
				
				// UserInfoModel is not generic, so this TypeToken yields the same Type as
				// UserInfoModel.class.
				java.lang.reflect.Type type = new TypeToken<UserInfoModel>() {
				}.getType();
				userInf = gson.fromJson(result, type);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInf;
		
	}
	
	
	/**
	 * The id goes in as a path segment, not a query parameter: userid 42 gives BASE_URL +
	 * "api/v1/userinfoapi/42". The reply is read with JsonRequest.getString.
	 */
	public UserInfoModel getUserInfoData(int userid) {
		String url = Constants.BASE_URL	+"api/v1/userinfoapi/" +userid;
		

		UserInfoModel userInf = null;
		try {
			String result = JsonRequest.getString(url);
			MyLog.i("lpj", "info:" + "  " + result);
			Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			
			java.lang.reflect.Type type = new TypeToken<UserInfoModel>() {
			}.getType();
			userInf = gson.fromJson(result, type);

			

		} catch (ConnectTimeoutException e) {
			userInf = null;
			e.printStackTrace();
		} catch (Exception e) {
			userInf = null;
			e.printStackTrace();
		}
		return userInf;
	}
    /**
     * Query-string form of the id: userId 5 gives BASE_URL + "api/v1/WatchMonitor?userId=5". Null
     * on any failure.
     */
    public WatchMonitorModel getWatchMonitorDataById(int userId)
    {
    	String url = Constants.BASE_URL + "api/v1/WatchMonitor" + "?" + "userId="
    			+ userId ;
    	WatchMonitorModel watchMonitorModel = null;
    	
    	try {
			String result = JsonRequest.getString(url);
			MyLog.i("lpj", "result" + result);
			
			
			Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			
			java.lang.reflect.Type type = new TypeToken<WatchMonitorModel>() {
			}.getType();
			watchMonitorModel = gson.fromJson(result, type);
		} catch (ConnectTimeoutException e) {
			watchMonitorModel = null;
			e.printStackTrace();
		} catch (Exception e) {
			watchMonitorModel = null;
			e.printStackTrace();
		}
    	
    	return watchMonitorModel;
    }
    
    /**
     * Same flow as getWatchMonitorDataById, only against the PhysicalExa path and parsed into
     * PhysicalExaModel.
     */
    public PhysicalExaModel getPhysicalExaDataById(int userId)
    {
    	String url = Constants.BASE_URL + "api/v1/PhysicalExa" + "?" + "userId="
    			+ userId ;
    	PhysicalExaModel physicalExaModel = null;
    	
    	try {
			String result = JsonRequest.getString(url);
			MyLog.i("lpj", "result" + result);
			Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			
			java.lang.reflect.Type type = new TypeToken<PhysicalExaModel>() {
			}.getType();
			physicalExaModel = gson.fromJson(result, type);
		} catch (ConnectTimeoutException e) {
			physicalExaModel = null;
			e.printStackTrace();
		} catch (Exception e) {
			physicalExaModel = null;
			e.printStackTrace();
		}
    	
    	return physicalExaModel;
    }
    /**
     * Sends a PATCH with both values appended verbatim: userId "3" and imei "A1" give
     * "...api/v1/WatchBind?userId=3&imei=A1". Nothing is encoded, so a value containing '&', '='
     * or a space changes the query as written.
     */
    public BaseEntity BindWatch(String userId , String imei)
    {
    	String url = Constants.BASE_URL + "api/v1/WatchBind" + "?" + "userId="
    			+ userId + "&imei="+imei;
    	BaseEntity baseEntity = null;
    	
    	 try{
    		 // Logs the full request URL before sending, so the exact query appears in the log
    		 // even when the request then fails.
    		 MyLog.i("lpj", "啊啊啊"+url);
    	
    		// PATCH, not GET: the reply is parsed into the generic BaseEntity rather than a
    		// specific watch model.
    		String result = JsonRequest.patchRequest(url);
    		MyLog.i("lpj", "bind" + "  >>>  " + result);
    		
	    
	    	
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
		java.lang.reflect.Type type = new TypeToken<BaseEntity>() {
				}.getType();
			baseEntity = gson.fromJson(result, type);
    	
    	 } catch (ConnectTimeoutException e) {
 			baseEntity = null;
 			e.printStackTrace();
 		} catch (Exception e) {
 			baseEntity = null;
 			e.printStackTrace();
 		}
    	
    	return baseEntity;
    	
    }
    /**
     * Builds the very same URL as BindWatch and differs only in using DELETE, so the server is
     * told apart by HTTP verb alone.
     */
    public BaseEntity DeleteWatch(String userId , String imei)
    {
    	String url = Constants.BASE_URL + "api/v1/WatchBind" + "?" + "userId="
    			+ userId + "&imei="+imei;
    	BaseEntity baseEntity = null;
    	
    	 try{
    	
    		String result = JsonRequest.deleteRequest(url);
    		MyLog.i("lpj", "delete" + "  >>>  " + result);
    		
	    
	    	
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
		java.lang.reflect.Type type = new TypeToken<BaseEntity>() {
				}.getType();
			baseEntity = gson.fromJson(result, type);
    	
    	 } catch (ConnectTimeoutException e) {
 			baseEntity = null;
 			e.printStackTrace();
 		} catch (Exception e) {
 			baseEntity = null;
 			e.printStackTrace();
 		}
    	
    	return baseEntity;
    	
    }
    /**
     * GET on the same WatchBind path as BindWatch and DeleteWatch, with only userId in the query;
     * unlike the user-info methods it fetches through JsonRequest.getRequest.
     */
    public WatchBindModel getWatchs(int userId)
    {
    	String url = Constants.BASE_URL + "api/v1/WatchBind" + "?" + "userId="
    			+ userId ;
    	WatchBindModel watchBindModel = null;
    	
    	try{
    		String result = JsonRequest.getRequest(url);
			MyLog.i("lpj", "get watchs" + "  >>>  " + result);
			
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			java.lang.reflect.Type type = new TypeToken<WatchBindModel>() {
				}.getType();
				watchBindModel = gson.fromJson(result, type);
    		
    		} catch (ConnectTimeoutException e) {
    			watchBindModel = null;
    			e.printStackTrace();
    		} catch (Exception e) {
    			watchBindModel = null;
    			e.printStackTrace();
    		}
    	
    	
    	return watchBindModel;
    }
    /**
     * GET on the Attentions path; postAttentions sends a POST to that same path.
     */
    public RelationshipModel getRelationshipData(int userId)
    {
    	String url = Constants.BASE_URL + "api/v1/Attentions" + "?" + "userId="
    			+ userId ;
    	RelationshipModel relationshipModel = null;
    	
    	try{
    		String result = JsonRequest.getRequest(url);
			MyLog.i("lpj", "get relation" + "  >>>  " + result);
			
			
			
			
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			java.lang.reflect.Type type = new TypeToken<RelationshipModel>() {
				}.getType();
			relationshipModel = gson.fromJson(result, type);
    	
    	}  catch (ConnectTimeoutException e) {
			relationshipModel = null;
			e.printStackTrace();
		} catch (Exception e) {
			relationshipModel = null;
			e.printStackTrace();
		}
    	
		return relationshipModel;
    	
    }
 /**
  * Range query. For example, userId 7 with start "S" and end "E" gives
  * "...api/v1/Pulse?userId=7&startTime=S&endTime=E". The date strings are passed on exactly as
  * given, with no format check here.
  */
 public Pulse getPulse(int userId , String startDate , String endDate)
 {
	 String url = Constants.BASE_URL + "api/v1/Pulse" +"?"+"userId="+userId+"&startTime="+
	 startDate+"&endTime="+endDate;
	 
	 Pulse pulse = null;
	 
	 try{
		 String result = JsonRequest.getRequest(url);
		 MyLog.i("lpj", "getPulse" + "  >>>  " + result);
		 
		 
		 Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			java.lang.reflect.Type type = new TypeToken<Pulse>() {
				}.getType();
		// Any Date fields inside the Pulse reply are read with the pattern above.
		pulse =  gson.fromJson(result, type);
		
	 } catch (ConnectTimeoutException e) {
		 	 pulse = null;
			e.printStackTrace();
		} catch (Exception e) {
			 pulse = null;
			e.printStackTrace();
		}
	 
	 
	 return pulse;
	 
 }
 
 /**
  * Same range-query flow as getPulse, only against the Step path and parsed into Step.
  */
 public Step getStep(int userId , String startDate , String endDate)
 {
	 String url = Constants.BASE_URL + "api/v1/Step" +"?"+"userId="+userId+"&startTime="+
	 startDate+"&endTime="+endDate;
	 
	 Step step = null;
	 
	 try{
		 String result = JsonRequest.getRequest(url);
		 MyLog.i("lpj", "getstep" + "  >>>  " + result);
		 
		 Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			java.lang.reflect.Type type = new TypeToken<Step>() {
				}.getType();
		step =  gson.fromJson(result, type);
		
	 } catch (ConnectTimeoutException e) {
		 step = null;
		e.printStackTrace();
	} catch (Exception e) {
		 step = null;
		e.printStackTrace();
	}
	 
	 
	 return step;
	 
 	}
 
 /**
  * Same range-query flow as getPulse, only against the Temper path and parsed into Temper.
  */
 public Temper getTemper(int userId , String startDate , String endDate)
 {
	 String url = Constants.BASE_URL + "api/v1/Temper" +"?"+"userId="+userId+"&startTime="+
	 startDate+"&endTime="+endDate;
	 
	 Temper temper = null;
	 
	 try{
		 String result = JsonRequest.getRequest(url);
		 MyLog.i("lpj", "getTemper" + "  >>>  " + result);
		 
		 Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			java.lang.reflect.Type type = new TypeToken<Temper>() {
				}.getType();
			temper =  gson.fromJson(result, type);
		
		
	 } catch (ConnectTimeoutException e) {
		 temper = null;
			e.printStackTrace();
		} catch (Exception e) {
			temper = null;
			e.printStackTrace();
		}
	 
	 
	 return temper;
	 
 	}
  /**
   * Same range-query flow as getPulse, only against the BloodPress path and parsed into
   * BloodPress.
   */
  public BloodPress getBloodPress(int userId , String startDate , String endDate)
  {
	  String url = Constants.BASE_URL + "api/v1/BloodPress" +"?"+"userId="+userId+"&startTime="+
	 startDate+"&endTime="+endDate;
	  
	  BloodPress bloodPress = null;
	  
	  try{
		  String result = JsonRequest.getRequest(url);
		 MyLog.i("lpj", "getBloodPress" + "  >>>  " + result);
		 
		 Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			java.lang.reflect.Type type = new TypeToken<BloodPress>() {
				}.getType();
			bloodPress =  gson.fromJson(result, type);
		  
		  
	  } catch (ConnectTimeoutException e) {
		  bloodPress = null;
			e.printStackTrace();
		} catch (Exception e) {
			bloodPress = null;
			e.printStackTrace();
		}
	  return bloodPress;
  }
  
  /**
   * Same range-query flow as getPulse, only against the Spo path and parsed into Spo.
   */
  public Spo getSpo(int userId , String startDate , String endDate)
  {
	  String url = Constants.BASE_URL + "api/v1/Spo" +"?"+"userId="+userId+"&startTime="+
	 startDate+"&endTime="+endDate;
	  
	  Spo spo = null;
	  
	  try{
		  String result = JsonRequest.getRequest(url);
		 MyLog.i("lpj", "getSpo" + "  >>>  " + result);
		 
		 Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			java.lang.reflect.Type type = new TypeToken<Spo>() {
				}.getType();
			spo =  gson.fromJson(result, type);
		  
		  
	  } catch (ConnectTimeoutException e) {
		  spo = null;
			e.printStackTrace();
		} catch (Exception e) {
			spo = null;
			e.printStackTrace();
		}
	  return spo;
  }
   /**
    * Same range-query flow as getPulse, only against the BloodSugar path and parsed into
    * BloodSugar.
    */
   public BloodSugar getBloodSugar(int userId , String startDate , String endDate)
   {
	   String url = Constants.BASE_URL + "api/v1/BloodSugar" +"?"+"userId="+userId+"&startTime="+
	   startDate+"&endTime="+endDate;
	   
	   BloodSugar bloodSugar = null;
	   
	   try{
		   String result = JsonRequest.getRequest(url);
		 MyLog.i("lpj", "getBloodSugar" + "  >>>  " + result);
		 
		 Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			java.lang.reflect.Type type = new TypeToken<BloodSugar>() {
				}.getType();
			bloodSugar =  gson.fromJson(result, type);
		   
	   } catch (ConnectTimeoutException e) {
		   bloodSugar = null;
			e.printStackTrace();
		} catch (Exception e) {
			bloodSugar = null;
			e.printStackTrace();
		}
	   return bloodSugar;
   }
   
   
   /**
    * Same range-query flow as getPulse, only against the Bodyfat path and parsed into Bodyfat.
    */
   public Bodyfat getBodyfat(int userId , String startDate , String endDate)
   {
	     String url = Constants.BASE_URL + "api/v1/Bodyfat" +"?"+"userId="+userId+"&startTime="+
	   startDate+"&endTime="+endDate;
	     
	     Bodyfat bodyfat = null;
	     
	     try{
	    	 String result = JsonRequest.getRequest(url);
		     MyLog.i("lpj", "getBodyfat" + "  >>>  " + result);
		     
		     Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
						.create();
				
				java.lang.reflect.Type type = new TypeToken<Bodyfat>() {
					}.getType();
				bodyfat =  gson.fromJson(result, type);
		     
	     } catch (ConnectTimeoutException e) {
	    	 bodyfat = null;
			e.printStackTrace();
		} catch (Exception e) {
			bodyfat = null;
			e.printStackTrace();
		}
	     
	     return bodyfat;
   }
   
   /**
    * Same range-query flow as getPulse, only against the Ecg path and parsed into Ecg.
    */
   public Ecg getEcg(int userId , String startDate , String endDate)
   {
	     String url = Constants.BASE_URL + "api/v1/Ecg" +"?"+"userId="+userId+"&startTime="+
	   startDate+"&endTime="+endDate;
	     Ecg ecg = null;
	     
	     try{
	    	 String result = JsonRequest.getRequest(url);
		     MyLog.i("lpj", "getEcg" + "  >>>  " + result);
		     
		     Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
						.create();
				
				java.lang.reflect.Type type = new TypeToken<Ecg>() {
					}.getType();
				ecg =  gson.fromJson(result, type);
		     
	     } catch (ConnectTimeoutException e) {
	    	 ecg = null;
			e.printStackTrace();
		} catch (Exception e) {
			ecg = null;
			e.printStackTrace();
		}
	     
	     return ecg;
	   
	   
   }
   /**
    * Takes no time range, unlike the other measurement readers: the query carries only userId, for
    * example "...api/v1/Gps?userId=7".
    */
   public Gps getGps(int userId)
   {
	   String url = Constants.BASE_URL + "api/v1/Gps" +  "?"+"userId="+userId;
	   
	   Gps gps = null;
	   
	   try{
		   String result = JsonRequest.getRequest(url);
		   MyLog.i("lpj", "getgps" + "  >>>  " + result);
		   
		   Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
			java.lang.reflect.Type type = new TypeToken<Gps>() {
				}.getType();
			gps =  gson.fromJson(result, type);
		   
		   
	   } catch (ConnectTimeoutException e) {
		   gps = null;
			e.printStackTrace();
		} catch (Exception e) {
			gps = null;
			e.printStackTrace();
		}
	   return gps;
	   
   }
   
   /**
    * Uses the same WatchBind path and the same PATCH verb as BindWatch; only the second parameter
    * differs, phonenum in place of imei. The phone value is appended verbatim, so a leading '+'
    * goes into the URL unencoded.
    */
   public BaseEntity UpdatePhoneNumber(String userId , String phone )
   {
	   String url = Constants.BASE_URL + "api/v1/WatchBind" + "?" + "userId="
   			+ userId + "&phonenum="+phone;
		BaseEntity baseEntity = null;
		
		try{
			// Logs the URL first, so the exact phonenum sent can be checked even when the request
			// then fails.
			MyLog.i("lpj", " "+url);
		
		
		String result = JsonRequest.patchRequest(url);
		MyLog.i("lpj", "update" + "  >>>  " + result);
		 
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.create();
			
		java.lang.reflect.Type type = new TypeToken<BaseEntity>() {
				}.getType();
			baseEntity = gson.fromJson(result, type);
		
		} catch (ConnectTimeoutException e) {
				baseEntity = null;
				e.printStackTrace();
			} catch (Exception e) {
				baseEntity = null;
				e.printStackTrace();
			}
		return baseEntity;
   }
   
 /**
  * GET with the query written straight into the path literal: userid 9 gives
  * "...api/v1/UserInviteCode?userId=9". The reply is parsed into the generic BaseEntity.
  */
 public BaseEntity getUserInviteCode(int userid){
	 String url = Constants.BASE_URL
				+"api/v1/UserInviteCode?userId=" +userid;
		

		BaseEntity baseEntity = null;
		try {
			String result = JsonRequest.getString(url);
			MyLog.i("lpj", "invitecode:" + "  " + result);
			Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			
			java.lang.reflect.Type type = new TypeToken<BaseEntity>() {
			}.getType();
			baseEntity = gson.fromJson(result, type);

			

		} catch (ConnectTimeoutException e) {
			baseEntity = null;
			e.printStackTrace();
		} catch (Exception e) {
			baseEntity = null;
			e.printStackTrace();
		}
		return baseEntity;

 }
 
 /**
  * Same flow as getUserInviteCode, but the reply is parsed into BaseEntity2, not BaseEntity, so
  * callers read different fields from it.
  */
 public BaseEntity2 getAllowAttension(int userid){
	 String url = Constants.BASE_URL
				+"api/v1/AllowAttension?userId=" +userid;
		

		BaseEntity2 baseEntity = null;
		try {
			String result = JsonRequest.getString(url);
			MyLog.i("lpj", "AllowAttension:" + "  " + result);
			Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			
			java.lang.reflect.Type type = new TypeToken<BaseEntity2>() {
			}.getType();
			baseEntity = gson.fromJson(result, type);

			

		} catch (ConnectTimeoutException e) {
			baseEntity = null;
			e.printStackTrace();
		} catch (Exception e) {
			baseEntity = null;
			e.printStackTrace();
		}
		return baseEntity;

 }
 
 /**
  * The caller's data string is used twice: it is appended after '?' in the URL and also passed as
  * the POST body. For example, data "a=1&b=2" gives "...api/v1/Attentions?a=1&b=2" and also the
  * body "a=1&b=2".
  */
 public BaseEntity postAttentions(String data){
	 String url = Constants.BASE_URL +"api/v1/Attentions?" + data;
	 BaseEntity baseEntity = null;
	 try{
		 
		 // POST through JsonRequest.postRequest; the reply is parsed into BaseEntity the same way
		 // as the PATCH and DELETE results.
		 String result = JsonRequest.postRequest(url, data);
		 MyLog.i("lpj", "postAttentions:" + "  " + result);
		 Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			
			java.lang.reflect.Type type = new TypeToken<BaseEntity>() {
			}.getType();
			baseEntity = gson.fromJson(result, type);
		 
	 }catch (ConnectTimeoutException e) {
			baseEntity = null;
			e.printStackTrace();
		} catch (Exception e) {
			baseEntity = null;
			e.printStackTrace();
		}
	 return baseEntity;
	 
 }
 
 /**
  * Same double use of data as postAttentions, in both the query and the POST body, but against the
  * CancelAttension path.
  */
 public BaseEntity CancelAttension(String data){
	 String url = Constants.BASE_URL +"api/v1/CancelAttension?" + data;
	 BaseEntity baseEntity = null;
	 try{
		 
		 String result = JsonRequest.postRequest(url, data);
		 MyLog.i("lpj", "cancel:" + "  " + result);
		 Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
			
			java.lang.reflect.Type type = new TypeToken<BaseEntity>() {
			}.getType();
			baseEntity = gson.fromJson(result, type);
		 
	 }catch (ConnectTimeoutException e) {
			baseEntity = null;
			e.printStackTrace();
		} catch (Exception e) {
			baseEntity = null;
			e.printStackTrace();
		}
	 return baseEntity;
	 
}
 
 /**
  * Posts the registration data as both the query and the body, like postAttentions, and parses the
  * reply as a UserInfoModel, the same type getUserInfoData returns; null on any failure.
  */
 public UserInfoModel  register(String data){
	 String url = Constants.BASE_URL +"api/v1/Register?" + data;
	
	 UserInfoModel userInfoModel = null;
	 
	 try{

		 // The same data string goes into both the URL and the request body, so everything in it
		 // also ends up in the request URL.
		 String result = JsonRequest.postRequest(url, data);
		 MyLog.i("lpj", "register:" + "  " + result);
		 Gson gson = new GsonBuilder().setDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss").create();
				
				java.lang.reflect.Type type = new TypeToken<UserInfoModel>() {
				}.getType();
				// The date pattern set above applies here too, so any date fields in the
				// registration reply are read the same way as in getUserInfoData.
				userInfoModel = gson.fromJson(result, type);
		 
		 
	 }catch (ConnectTimeoutException e) {
		 userInfoModel=null;
			e.printStackTrace();
		} catch (Exception e) {
			userInfoModel=null;
			e.printStackTrace();
		}
	 return userInfoModel;
	 
	 
 }

}
