/*
 * Reads framed sensor data from a serial port and feeds the decoded fields into shared state and a
 * JSON data model. mainUtil resets the state, opens and configures the port, registers PortReader
 * and sends the start command. PortReader passes each chunk of received bytes to
 * getSerialPortAvailableData, which parses them one byte at a time with two state machines whose
 * counters live in utilContstant, so a frame may span several events. The first machine reads one
 * handshake frame and acknowledges it once its CRC matches. The second then reads repeating data
 * frames and hands each two-byte field to utilDataStore by tag. Every failure path writes
 * nadiTakeLive.isRunningThread, so initUI must be called before mainUtil.
 */
package hardware.usb;

import java.util.ArrayList;
import java.util.Random;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;

import org.json.JSONArray;

import util.constants.GetAndSet;
import util.utility1.FileUtil;

/**
 * Owns the port, the helper objects and the parser state; all reads and writes go through a single
 * SerialPort instance.
 */
public class ComPortSendReceive {
	
	/**
	 * Assigned by openConnection or refreshConnection and null before that, so sendSerialport and
	 * closeConnection need one of those calls first.
	 */
	SerialPort serialPort;
	/**
	 * Parser counters, flags, CRC values and tag names shared with utilCommand and utilDataStore,
	 * which init builds on this same instance.
	 */
	public UtilContstant utilContstant;
	AsciiTable asciiTable;
	UtilCommand utilCommand;
	UtilDataStore utilDataStore;
	
	/**
	 * Set only through initUI; each error handler writes its isRunningThread field.
	 */
	private NadiTakeLive nadiTakeLive;
	
	/**
	 * Receives seven fresh JSON arrays on every init call.
	 */
	HardwareDataModel jsonSensorData;

	/**
	 * Only stores the model; helpers and state are created later by init.
	 */
	ComPortSendReceive(HardwareDataModel jsonSensorData) {
		this.jsonSensorData = jsonSensorData;
	}

	/**
	 * Builds new helper objects around a new utilContstant and resets every counter, flag and CRC
	 * field to its start value, so a call discards any partly parsed frame. It also gives the
	 * model seven new empty JSON arrays.
	 */
	void init() {
		utilContstant = new UtilContstant();
		asciiTable = new AsciiTable();
		utilCommand = new UtilCommand(utilContstant);
		utilDataStore = new UtilDataStore(utilContstant, this);
		
		utilContstant.CRCHigh = 0;
		utilContstant.CRCLow = 0;
			
		utilContstant.packetCrcHigh = 0;
		utilContstant.packetCrcLow = 0;
		
		utilContstant.packetHandCrcHigh = 0;
		utilContstant.packetHandCrcLow = 0;
		
		utilContstant.calculateCrcHigh = 0;
		utilContstant.calculateCrcLow = 0;
		
		utilContstant.calculateHandCrcHigh = 0;
		utilContstant.calculateHandCrcLow = 0;
				
		utilContstant.Value1 = 0;
		utilContstant.Value2 = 0;
		utilContstant.Value3 = 0;
		utilContstant.Accelerator_X = 0;
		utilContstant.Accelerator_Y = 0;
		utilContstant.Accelerator_Z = 0;
		utilContstant.CRCLSB = 0;
	
		// count starts at 6, and this file only tests it for non-zero at the end of a data frame.
		utilContstant.count = 6;
		utilContstant.countRight = 0;
		utilContstant.countLeft = 0;
		
		utilContstant.packetCount = 0;
		utilContstant.packetDeviceCount = 0;
		utilContstant.packetPreviousDeviceCount = 0;
		
		utilContstant.countZeroPos = 0;
		utilContstant.countOnePos = 0;
		
		utilContstant.numberOfByteRead = -1;
		utilContstant.readedInt = 0;
		utilContstant.concatIntData = 0;
		
		utilContstant.FstartCheck = 0;
		utilContstant.startCheck = 0;
		utilContstant.FendCheck = 0;
		utilContstant.endCheck = 0;
		
		utilContstant.packetPosition = 0;
		
		utilContstant.TAG_COUNT = "Count";
		
		utilContstant.TAG_SENSOR_1 = "Sensors_1";
		utilContstant.TAG_SENSOR_2 = "Sensors_2";
		utilContstant.TAG_SENSOR_3 = "Sensors_3";
		
		utilContstant.TAG_ACCELERATOR_X = "Accelerator_X";
		utilContstant.TAG_ACCELERATOR_Y = "Accelerator_Y";
		utilContstant.TAG_ACCELERATOR_Z = "Accelerator_Z";
		utilContstant.TAG_TEMPERATURE = "Temperature";
		
		utilContstant.arraylistPacketByte = new ArrayList<Integer>();
		utilContstant.arraylistHandPacketByte = new ArrayList<Integer>();
		
		// 180000 ms is three minutes, measured from the moment commandStartD is sent and checked
		// at the end of each valid data frame.
		utilContstant.runningTime = 180000L;
		utilContstant.appTimeOut = false;
		// true sends the first bytes to the handshake parser; StartD false makes the first byte
		// after the handshake send commandStartD.
		utilContstant.PacketFirst = true;
		
		utilContstant.StartStop = false;
		utilContstant.StartD = false;
		
		utilContstant.graphDisplay = false;
		
		// Placeholder; PortReader replaces it with each buffer it reads.
		utilContstant.byteData = new byte[1];
		utilContstant.mIsRunningDevice = true;
		
		utilContstant.packetFlag = true;
		
		utilContstant.seconds = 0;
		
		utilContstant.batteryStatus = 0;
		
		jsonSensorData.setJsonSensorVata(new JSONArray());
		jsonSensorData.setJsonSensorPitta(new JSONArray());
		jsonSensorData.setJsonSensorKapha(new JSONArray());
		jsonSensorData.setJsonAcceleratoX(new JSONArray());
		jsonSensorData.setJsonAcceleratoY(new JSONArray());
		jsonSensorData.setJsonAcceleratoZ(new JSONArray());
		jsonSensorData.setJsonAcceleratoTemp(new JSONArray());
	}

	/**
	 * Order matters. init creates utilCommand before the port exists, openConnection creates and
	 * opens the port, and setParams and the listener need that open port. If opening failed,
	 * setParams throws and the catch below clears the running flag.
	 */
	public void mainUtil() {
		init();
		openConnection();
		init();
		try {
			serialPort.setParams(SerialPort.BAUDRATE_9600,
			SerialPort.DATABITS_8,
			SerialPort.STOPBITS_1,
			SerialPort.PARITY_NONE);

			// Hardware RTS/CTS handshaking in both directions.
			serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_RTSCTS_IN |
					SerialPort.FLOWCONTROL_RTSCTS_OUT);
			
			// MASK_RXCHAR limits events to received characters; for those, the event value is the
			// number of bytes waiting.
			serialPort.addEventListener(new PortReader(), SerialPort.MASK_RXCHAR);
			
			// Sent only after the listener is registered, so bytes that arrive in reply are passed
			// to PortReader.
			sendSerialport(utilCommand.commandStartL());
			
		} catch (Exception e) {
			e.printStackTrace();
			nadiTakeLive.isRunningThread = false;
		}
	}
	
	/**
	 * jssc calls serialEvent on its own thread for each batch of received bytes. Parsing state is
	 * not per event, so a frame can be split across calls.
	 */
	class PortReader implements SerialPortEventListener {
		public SerialPortEvent event;
		
		@Override
		public void serialEvent(SerialPortEvent event) {
			this.event = event;
			try {
				
				// Skips non-RXCHAR events and empty notifications.
				if (event.isRXCHAR() && event.getEventValue() > 0) {
					try {
						
						utilContstant.byteData = null;
						
						// Reads exactly the number of bytes the event reported, then parses them
						// before returning.
						utilContstant.byteData = serialPort.readBytes(event.getEventValue());
						getSerialPortAvailableData(utilContstant.byteData);

					} catch (SerialPortException ex) {
						ex.printStackTrace();

						FileUtil.printErrorLog(ex);
						
						// A read or parse error stops the run but leaves the port open.
						nadiTakeLive.isRunningThread = false;
						
					} catch (Exception ex) {
						ex.printStackTrace();

						FileUtil.printErrorLog(ex);
						
						nadiTakeLive.isRunningThread = false;
					}
				}
			} catch (Exception e) {
				// Only errors outside the inner try reach here, and they close the port as well.
				closeConnection();
				nadiTakeLive.isRunningThread = false;
			}
		}
	}

	/**
	 * Advances the handshake parser while PacketFirst is true and the data parser after that.
	 * Every position counter is a field, so a frame cut off at the end of one array continues with
	 * the next array.
	 */
	public void getSerialPortAvailableData(byte[] byteDataArry) {
		try {

			for (int byteReadedCounter = 0; byteReadedCounter < byteDataArry.length; byteReadedCounter++) {

				// Masks the signed byte to 0..255, for example byte -2 becomes 254, so comparisons
				// with marker values and small codes work.
				utilContstant.readedInt = 0xff & byteDataArry[byteReadedCounter];
				
				if (utilContstant.PacketFirst) {
					
					// The start marker is three bytes. FstartCheck moves forward only on the
					// expected byte and other bytes do not reset it, so unrelated bytes between
					// marker bytes are passed over.
					if (utilContstant.readedInt ==  asciiTable.N && utilContstant.FstartCheck == 0) {

						utilContstant.FstartCheck++;

						// A new list per handshake, so the CRC covers only this frame's bytes.
						utilContstant.arraylistHandPacketByte = new ArrayList<Integer>();

						utilContstant.arraylistHandPacketByte.add(utilContstant.readedInt);
						
						utilContstant.startTime = System.currentTimeMillis();
						
						utilContstant.currentTimeStart = System.currentTimeMillis() / 1000;
					}
					
					if (utilContstant.readedInt ==  asciiTable.T && utilContstant.FstartCheck == 1) {

						utilContstant.FstartCheck++;
						
						utilContstant.arraylistHandPacketByte.add(utilContstant.readedInt);
						
					}
					
					// The else keeps the third marker byte out of the payload; payload parsing
					// starts with the next byte.
					if (utilContstant.readedInt ==  asciiTable.S && utilContstant.FstartCheck == 2) {
	
						utilContstant.FstartCheck++;
						
						utilContstant.arraylistHandPacketByte.add(utilContstant.readedInt);
					
					} else if (utilContstant.FstartCheck == 3) {
						
						// FendCheck walks the handshake body: 0 battery, 1 hand, 2 and 3 the CRC
						// high and low bytes, 4 to 6 the end marker.
						switch (utilContstant.FendCheck) {
						
							case 0:
								
								utilContstant.batteryStatus = 0;
								
								// battery byte is read as its hex digits taken as a decimal number
								String batteryConvertHex = Integer.toHexString(utilContstant.readedInt & 0xFF);
								
								try {

									System.out.println(batteryConvertHex);
									
									// For example, 0x45 gives "45" and so 45, while 0x4A gives
									// "4a", which fails to parse and falls back to a random 40 to
									// 50.
									utilContstant.batteryStatus = Integer.parseInt(batteryConvertHex);
									
								} catch (Exception e) {
									utilContstant.batteryStatus = getRandomNumber();
								}
								
								utilContstant.arraylistHandPacketByte.add(utilContstant.readedInt);
								
								utilContstant.FendCheck = 1;
								
								break;
							
							case 1:
								
								// Codes 1, 2 and 3 set HandDoctor; any other value leaves it as
								// before.
								if (utilContstant.readedInt ==  1) {
	
									utilContstant.HandDoctor = "LEFT";
	
								} else if (utilContstant.readedInt ==  2) {
	
									utilContstant.HandDoctor = "RIGHT";
	
								} else if (utilContstant.readedInt ==  3) {
	
									utilContstant.HandDoctor = "BOTH";
	
								} else if (utilContstant.readedInt ==  asciiTable.E) {
	
									System.out.println("error");
	
								}
	
								utilContstant.arraylistHandPacketByte.add(utilContstant.readedInt);
								
								// The list now holds five bytes (three marker bytes, battery,
								// hand), and CheckCRC runs over them. Case 6 compares
								// calculateHandCrcHigh and calculateHandCrcLow with the received
								// bytes.
								utilCommand.CheckCRC("HandPacketCheck", utilContstant.arraylistHandPacketByte.size(), utilContstant.arraylistHandPacketByte);
								
								utilContstant.FendCheck = 2;
								
								break;
							
							case 2:
								utilContstant.packetHandCrcHigh = utilContstant.readedInt;
								utilContstant.FendCheck = 3;
								break;
							
							case 3:
								utilContstant.packetHandCrcLow = utilContstant.readedInt;
								utilContstant.FendCheck = 4;
								break;
								
							case 4:
								// Cases 4 and 5 keep waiting on their state until the expected
								// end-marker byte appears.
								if (utilContstant.readedInt ==  asciiTable.N) {
									utilContstant.FendCheck = 5;
									
								}
								break;
							
							case 5:
								if (utilContstant.readedInt ==  asciiTable.T) {
									utilContstant.FendCheck = 6;
								}
								break;
								
							case 6:
								
								if (utilContstant.readedInt ==  asciiTable.E) {
									// Both counters reset on the final marker whatever the CRC
									// result, so a failed handshake starts over with the next
									// start marker.
									utilContstant.FstartCheck = 0;
									utilContstant.FendCheck = 0;
									
									// A match ends handshake mode and sends an acknowledgement
									// carrying the hand code (1, 2 or 3). A mismatch sends a HAND
									// error with that code and keeps PacketFirst true.
									if (utilContstant.packetHandCrcHigh == utilContstant.calculateHandCrcHigh && utilContstant.packetHandCrcLow == utilContstant.calculateHandCrcLow) {
										utilContstant.PacketFirst = false;
										
										if (utilContstant.HandDoctor.equals("LEFT")) {
											
											sendSerialport(utilCommand.commandHandAcknowledgement(1));
											
										} else if (utilContstant.HandDoctor.equals("RIGHT")) {
											
											sendSerialport(utilCommand.commandHandAcknowledgement(2));
											
										} else if (utilContstant.HandDoctor.equals("BOTH")) {
											
											sendSerialport(utilCommand.commandHandAcknowledgement(3));
											
										}
										
									} else {
										if (utilContstant.HandDoctor.equals("LEFT")) {
											
											sendSerialport(utilCommand.commandError("HAND", 1, 0));
											
										} else if (utilContstant.HandDoctor.equals("RIGHT")) {
											
											sendSerialport(utilCommand.commandError("HAND", 2, 0));
											
										} else if (utilContstant.HandDoctor.equals("BOTH")) {
											
											sendSerialport(utilCommand.commandError("HAND", 3, 0));
										}
									}
								}
								
								break;
						}
					}
				}
				
				// Not an else: the byte that completes a valid handshake also reaches this block,
				// so commandStartD goes out in the same loop pass, right after the
				// acknowledgement.
				if (!utilContstant.PacketFirst) {

					if (!utilContstant.StartD) {

						utilContstant.StartD = true;

						sendSerialport(utilCommand.commandStartD());
						
						// Start of the run timer compared against runningTime at the end of each
						// valid data frame.
						utilContstant.currentTime = System.currentTimeMillis();
					}
					
					if (utilContstant.readedInt ==  asciiTable.N && utilContstant.startCheck == 0) {

						utilContstant.arraylistPacketByte = new ArrayList<Integer>();
						
						utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
						
						utilContstant.startCheck++;
						
					}
					
					if (utilContstant.readedInt ==  asciiTable.T && utilContstant.startCheck == 1) {
						
						utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
						
						utilContstant.startCheck++;
						
					}
					
					if (utilContstant.readedInt ==  asciiTable.S && utilContstant.startCheck == 2) {

						utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
						
						utilContstant.startCheck++;
						
					} else if (utilContstant.startCheck == 3) {
						
						// Positions 0 to 13 hold seven two-byte fields: count, then sensors 1 to
						// 3, then sensors 1 to 3 again. The first byte of each field goes to
						// AddZeroPosition and the second to AddOnePosition under the same tag.
						switch (utilContstant.packetPosition) {
						
							// get Count
							case 0:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_COUNT);
								
								utilContstant.packetPosition++;
								
								break;
							case 1:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddOnePosition(utilContstant.TAG_COUNT);
								
								utilContstant.packetPosition++;
								
								break;
							
							// get Sensor 1
							case 2:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_SENSOR_1);
								
								utilContstant.packetPosition++;
								
								break;
							case 3:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddOnePosition(utilContstant.TAG_SENSOR_1);
								
								utilContstant.packetPosition++;
								
								break;
							
							// get Sensor 2
							case 4:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_SENSOR_2);
								
								utilContstant.packetPosition++;
								
								break;
							case 5:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddOnePosition(utilContstant.TAG_SENSOR_2);
								
								utilContstant.packetPosition++;
								
								break;
							
							// get Sensor 3
							case 6:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_SENSOR_3);
								
								utilContstant.packetPosition++;
								
								break;
							case 7:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddOnePosition(utilContstant.TAG_SENSOR_3);
								
								utilContstant.packetPosition++;
								
								break;
								
							// get Sensor 1
							case 8:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_SENSOR_1);
								
								utilContstant.packetPosition++;
								
								break;
							case 9:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddOnePosition(utilContstant.TAG_SENSOR_1);
								
								utilContstant.packetPosition++;
								
								break;
							
							// get Sensor 2
							case 10:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_SENSOR_2);
								
								utilContstant.packetPosition++;
								
								break;
							case 11:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddOnePosition(utilContstant.TAG_SENSOR_2);
								
								utilContstant.packetPosition++;
								
								break;
							
							// get Sensor 3
							case 12:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_SENSOR_3);
								
								utilContstant.packetPosition++;
								
								break;
							// Decides whether the optional accelerometer and temperature block
							// (positions 14 to 21) follows, based on packetDeviceCount, which this
							// method only reads.
							case 13:
								
								utilDataStore.AddOnePosition(utilContstant.TAG_SENSOR_3);
								
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								
								// accelerometer and temperature follow only in some packets
								if (!utilContstant.HandDoctor.equals("BOTH") && utilContstant.packetDeviceCount != 0 && utilContstant.packetDeviceCount % 64 == 0) {
								 
									utilContstant.packetPosition++;
									
									break;
									
								} else if (utilContstant.HandDoctor.equals("BOTH") && utilContstant.packetDeviceCount != 0 && (utilContstant.packetDeviceCount % 31 == 0 || utilContstant.packetDeviceCount % 32 == 0)) {
										
									utilContstant.packetPosition++;
									
									break;
								}
									
								// Short frame: the CRC covers 17 bytes (three marker bytes and
								// positions 0 to 13), and parsing jumps straight to the CRC bytes
								// at 22.
								utilCommand.CheckCRC("PacketCheck", utilContstant.arraylistPacketByte.size(), utilContstant.arraylistPacketByte);
								utilContstant.packetPosition = 22;
								
								break;
							
							// get Accelerator X
							case 14:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_ACCELERATOR_X);

								utilContstant.packetPosition++;
								
								break;
							case 15:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddOnePosition(utilContstant.TAG_ACCELERATOR_X);
								
								utilContstant.packetPosition++;
								
								break;
							
							// get Accelerator Y
							case 16:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_ACCELERATOR_Y);
								
								utilContstant.packetPosition++;
								
								break;
							case 17:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddOnePosition(utilContstant.TAG_ACCELERATOR_Y);
								
								utilContstant.packetPosition++;
								
								break;
								
							// get Accelerator Z
							case 18:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_ACCELERATOR_Z);
								
								utilContstant.packetPosition++;
								
								break;
							case 19:
								
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddOnePosition(utilContstant.TAG_ACCELERATOR_Z);
																
								utilContstant.packetPosition++;
								
								break;
							
							// get Temperature
							case 20:
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								utilDataStore.AddZeroPosition(utilContstant.TAG_TEMPERATURE);
								
								utilContstant.packetPosition++;
								
								break;
							case 21:
								// for Temperature
								
								utilContstant.arraylistPacketByte.add(utilContstant.readedInt);
								
								utilDataStore.AddOnePosition(utilContstant.TAG_TEMPERATURE);
								
								utilContstant.packetPosition++;

								// Extended frame: the CRC covers 25 bytes (three marker bytes and
								// positions 0 to 21), and the next byte lands on position 22.
								utilCommand.CheckCRC("PacketCheck", utilContstant.arraylistPacketByte.size(), utilContstant.arraylistPacketByte);
								
								break;
							
							case 22:
								utilContstant.packetCrcHigh = utilContstant.readedInt;
								utilContstant.packetPosition++;
								break;
							
							case 23:
								utilContstant.packetCrcLow = utilContstant.readedInt;
								utilContstant.packetPosition++;
								break;
								
							case 24:
								if (utilContstant.readedInt ==  asciiTable.N) {
									utilContstant.packetPosition++;
									
								}
								break;
							
							case 25:
								if (utilContstant.readedInt ==  asciiTable.T) {
									utilContstant.packetPosition++;
								}
								break;
								
							case 26:
								
								// On the end marker both counters reset and packetCount grows
								// whether or not the CRC matched.
								if (utilContstant.readedInt ==  asciiTable.E) {
									utilContstant.startCheck = 0;
									utilContstant.packetPosition = 0;
									
									utilContstant.packetCount++;
									
									// Clears graphDisplay whenever count is non-zero.
									if (utilContstant.count != 0 && utilContstant.graphDisplay)
										utilContstant.graphDisplay = false;
									
									if (utilContstant.packetCrcHigh == utilContstant.calculateCrcHigh && utilContstant.packetCrcLow == utilContstant.calculateCrcLow) {
										
										utilContstant.currentTimeStop = System.currentTimeMillis() / 1000;
										
										// Whole seconds since the handshake start marker set
										// currentTimeStart.
										utilContstant.seconds = (int) (utilContstant.currentTimeStop - utilContstant.currentTimeStart);
										
										long minutes =  (utilContstant.seconds % 3600) / 60;
										
										// For example, 125 s gives minutes 2 and seconds 5. When
										// the remainder is 0, 0/60 is also 0, so seconds always
										// equals the remainder.
										long seconds = (utilContstant.seconds % 60 == 0) ? (utilContstant.seconds % 60)/60 : utilContstant.seconds % 60;
										
										
										// The first valid frame that arrives after three minutes
										// closes the port and stops the run; appTimeOut prevents a
										// second close.
										if ((utilContstant.currentTime + utilContstant.runningTime) < System.currentTimeMillis() && !utilContstant.appTimeOut) {
												utilContstant.appTimeOut = true;
												
												closeConnection();
												try {
													nadiTakeLive.isRunningThread = false;
												}catch (Exception e){
													nadiTakeLive.isRunningThread = false;
													e.printStackTrace();

													FileUtil.printErrorLog(e);
												}

										}
										
									} else {
										// A bad CRC sends a DATA error with the countZeroPos and
										// countOnePos values and moves on to the next frame; the
										// frame is not parsed again.
										sendSerialport(utilCommand.commandError("DATA", utilContstant.countZeroPos, utilContstant.countOnePos));
									}
								}
								break;
						}
					}
				}
			}
			
		} catch (Exception ex) {
			// Any exception stops parsing the rest of this chunk, and the state fields keep their
			// current values.
			nadiTakeLive.isRunningThread = false;
			ex.printStackTrace();
			FileUtil.printErrorLog(ex);
		}
	}
	
	/**
	 * Writes the whole command. On failure it only clears the running flag and does not retry.
	 */
	public void sendSerialport(byte[] command) {

		try {
			serialPort.writeBytes(command);
		} catch (SerialPortException e2) {
			nadiTakeLive.isRunningThread = false;
		}
	}

	public void openConnection() {
		try {
			// The port name comes from GetAndSet. If openPort throws, serialPort is still assigned
			// but closed, and jssc then throws on later calls to it.
			serialPort = new SerialPort(GetAndSet.getComPort());
			serialPort.openPort();

		} catch (SerialPortException e) {
			nadiTakeLive.isRunningThread = false;
		}
	}
	
	// Reopens the serial port
	public void refreshConnection() {
		// Unlike mainUtil, it sets no port parameters and adds no listener; it only replaces the
		// port object and opens it.
		try {
			serialPort = new SerialPort(GetAndSet.getComPort());
			serialPort.openPort();
			

	} catch (SerialPortException e) {
		nadiTakeLive.isRunningThread = false;
	}
}

	public void closeConnection() {

		try {
			// The stop command is written before closing because a closed port cannot be written
			// to. If the write throws, closePort is skipped.
			serialPort.writeBytes(utilCommand.commandStop());
			serialPort.closePort();
		} catch (SerialPortException e1) {
			nadiTakeLive.isRunningThread = false;
		}

	}

	/**
	 * Must run before mainUtil so that error handlers have a target.
	 */
	public void initUI(NadiTakeLive nadiTakeLive) {
		this.nadiTakeLive = nadiTakeLive;
	}

	/**
	 * Fallback battery value between 40 and 50 inclusive, since nextInt(11) yields 0 to 10. The
	 * loop draws and prints ten values and returns only the last.
	 */
	private int getRandomNumber() {
		int randomNum = 0;
		int minimum = 40, maximum = 50;
		for (int i = 0; i < 10; i++) {
			Random rand = new Random();
			randomNum = minimum + rand.nextInt(maximum - minimum + 1);

			
			System.out.println(randomNum);
		}

		return randomNum;
	}
	
}
