/*
 * Gathers live readings from a serial-port helper into three queues on a NadiTakeLive while a run
 * flag stays true. It then passes the helper's sensor JSON and the symptom answers to a native
 * call and records the result as status 1 or 0. onPreExecute resets the status and queues,
 * doInBackground polls the readings, and onPostExecute clears the queues and calls stopAction.
 * nadiTakeLive is set only by init, so init must run before any of these three methods.
 */
package hardware.usb;

import java.util.HashMap;

import ui.json.parcer.Json_C_code_input;

import util.constants.GetAndSet;
import util.utility1.FileUtil;

public class ComportTaskHandler extends AsyncTask{

	ComPortSendReceive comPortSendReceive;
	String emptyString = "";
	private NadiTakeLive nadiTakeLive;
	/**
	 * Leaves nadiTakeLive null; init supplies it.
	 */
	ComportTaskHandler(ComPortSendReceive comPortSendReceive)
	{
		this.comPortSendReceive=comPortSendReceive;
	
		
		
	}
	@Override
	public void onPreExecute() 
	{
		
	
		GetAndSet.setNadiStatus(0);
		// Clears samples left from an earlier run so they do not mix with the new one.
		nadiTakeLive.dataQVatta.clear();
		nadiTakeLive.dataQPitta.clear();
		nadiTakeLive.dataQKapha.clear();
		
	}

	@Override
	public void doInBackground() 
	{
	
			try
			{
				comPortSendReceive.mainUtil();
				// Each pass sleeps 20 ms before sampling, so each queue grows by at most about 50
				// values per second (1000 / 20) until another thread clears isRunningThread.
				while((nadiTakeLive.isRunningThread))
				{
					
						// Collect Live data from hardware in online mode
						Thread.sleep(20);
						nadiTakeLive.dataQVatta.add((comPortSendReceive.utilContstant.Value1));
						nadiTakeLive.dataQPitta.add((comPortSendReceive.utilContstant.Value2));
						nadiTakeLive.dataQKapha.add((comPortSendReceive.utilContstant.Value3));
				}
			
			}catch(Exception ex)
			{
				ex.printStackTrace();
				FileUtil.printErrorLog(ex);
			}
		
		
		// Sits outside the try, so the connection closes both after a normal loop exit and after a
		// caught exception.
		comPortSendReceive.closeConnection();
		
	}

@Override
	public void onPostExecute() 
	{
			nadiTakeLive.dataQVatta.clear();
			nadiTakeLive.dataQPitta.clear();
			nadiTakeLive.dataQKapha.clear();
		// Runs before the try, so an exception here is not caught in this method.
		HashMap<String, String> systomAns=nadiTakeLive.nadiTabController.tabpaneVisitController.sysmtomController.getDataForDll();
		try
		{
			Json_C_code_input c_code_input =new Json_C_code_input(comPortSendReceive.jsonSensorData,systomAns);
			// Status becomes 1 only when callJNI returns true; a false result or an exception sets
			// 0. stopAction runs on all three paths.
			if(c_code_input.callJNI(c_code_input))
			{
				GetAndSet.setNadiStatus(1);
				
				nadiTakeLive.stopAction();
			}
			else
			{	
				
				GetAndSet.setNadiStatus(0);
				nadiTakeLive.stopAction();
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
			GetAndSet.setNadiStatus(0);
			nadiTakeLive.stopAction();
		}
		
	}
	
	@Override
	public void progressCallback(Object... params) {
		
		
	}
	
	public void init(NadiTakeLive nadiTakeLive) {
		
		this.nadiTakeLive = nadiTakeLive;
		
	}
}
