/*
 * Holds the string keys for reading and writing the report JSON. Each constant's value, not its
 * field name, is the key text, and org.json matches keys case-sensitively. The C-Code-Input group
 * and the two report date and time keys are what Json_C_code_input writes before serializing the
 * object for ndkNadi. C-Code-Error is written there and read back by checkCInput.
 */
package ui.json.parcer;

public class Tags
{
		/**
		 * Values join words with hyphens where field names use underscores, so Vikruti_Text is the
		 * key "Vikruti-Text".
		 */
		public static final String Vikruti = "Vikruti";
		public static final String Vikruti_Text = "Vikruti-Text";
		public static final String Diet_Text = "Diet-Text";
	
		public static final String Current_Report = "Current-Report";
		public static final String Previous_Report = "Previous-Report";
		public static final String Patient_Info = "Patient-Info";
		public static final String Doctor_Info = "Doctor-Info";
		
		/**
		 * sendC_codeINput fetches C_Code_Input with getJSONObject, so mainJson must already hold
		 * that object, while C_Code_Error sits at the top level, outside it.
		 */
		public static final String C_Code_Input = "C-Code-Input";
		public static final String C_Code_Error = "C-Code-Error";
		
		//Child Patient_Info
		public static final String Current_Report_Time = "Current-Report-Time";
		public static final String Current_Report_Date = "Current-Report-Date";
		//child C_Code_Input
		public static final String PRAHARINPUT = "praharInput";
		public static final String heightInput = "heightInput";
		public static final String weightInput = "weightInput";
		public static final String ageInput = "ageInput";
		public static final String genderInput="genderInput";
		public static final String seasonInput = "seasonInput";
		public static final String Qid1_answers = "Qid1_answers";
		public static final String Qid2_answers = "Qid2_answers";
		/**
		 * Qid4 is declared before Qid3; declaration order has no effect, because each constant
		 * stands alone.
		 */
		public static final String Qid4_answers = "Qid4_answers";
		public static final String Qid3_answers = "Qid3_answers";
		public static final String Qid5_answers = "Qid5_answers";
		public static final String Qid6_answers = "Qid6_answers";
		public static final String Qid7_answers = "Qid7_answers";
		/**
		 * Each of these holds a whole sensor array, written as successive differences.
		 */
		public static final String vata_input = "vata-input";
		public static final String pitta_input = "pitta-input";
		public static final String kapha_input = "kapha-input";
		public static final String stateInput ="stateInput";
		public static final String nakshatraInput = "nakshatraInput";

		public static final String Pulse_Rate = "Pulse-Rate";
		public static final String Rhythm = "Rhythm";
		public static final String Rhythm_Text = "Rhythm-Text";
		public static final String Sama_Nirama = "Sama-Nirama";
		public static final String Sama_Nirama_Text = "Sama-Nirama-Text";
		public static final String Manda_Vegavati = "Manda-Vegavati";
		public static final String Manda_Vegavati_Text = "Manda-Vegavati-Text";
		
		/**
		 * These differ in text and case from heightInput and weightInput, so a lookup with one
		 * never finds a value stored under the other.
		 */
		public static final String Height = "Height"; 
		public static final String Weight = "Weight";
		
		public static final String Big_Data = "Big-Data";
		public static final String Vata = "Vata";
		public static final String Data = "Data";
		public static final String Desc="Desc";
		public static final String Graph_Min_Max="Graph-Min-Max";
		public static final String Pressure_Average = "Pressure-Average"; 
		
		public static final String Pitta = "Pitta";
		public static final String Pulse_Data = "Pulse-Data";
		public static final String Baseline = "Baseline";
		public static final String Kapha = "Kapha";
		public static final String Bala = "Bala";
		public static final String Value = "Value";
		public static final String Agni = "Agni";
		public static final String Laghuta = "Laghuta";
		public static final String Sthulata = "Sthulata";
		public static final String Snigdhata = "Snigdhata";
		
		
		public static final String Gati_Based_Vikruti = "Gati-Based-Vikruti";
		
		public static final String Gati_Text = "Gati-Text";
		public static final String Sarpa_Gati = "Sarpa-Gati";
		public static final String Manduka_Gati = "Manduka-Gati";
		public static final String Hansa_Gati = "Hansa-Gati";

		public static final String Gati = "Gati"; 
		public static final String Laghu_Guru = "Laghu-Guru";
		public static final String Nadi_Guna = "Nadi-Guna";
		public static final String Kathina_Mrudu = "Kathina-Mrudu";
		public static final String Desc_Text = "Desc-Text";
		
		public static final String Display_Order = "Display-Order";
		
		public static final String Sthula_Sukshma = "Sthula-Sukshma";
		public static final String Tikshna_Manda = "Tikshna-Manda";
		public static final String Snigdha_Ruksha = "Snigdha-Ruksha";
		
		public static final String Thoughts = "Thoughts";
		public static final String Prone_To_Stress = "Prone-To-Stress";
		
		
		public static final String Summary ="Summary";
		
		public static final String Summary2 = "Summary2";
		public static final String Summary2_Text = "Summary2-Text";
		
		
		/**
		 * A Java identifier cannot begin with a digit, so the field name spells the number out
		 * while the key keeps "3D-Graph".
		 */
		public static final String ThreeD_Graph = "3D-Graph";
		public static final String Individual_Location = "Individual-Location";
		public static final String Sama = "Sama";
		public static final String Chala = "Chala";
		public static final String TBD = "TBD";
		public static final String Tikshnata = "Tikshnata";
		public static final String Kathinata = "Kathinata";
		
		public static final String Dinacharya = "Dinacharya";
		public static final String Rutucharya = "Rutucharya";
		public static final String Dinacharya_Text = "Dinacharya-Text";
		public static final String Rutucharya_Text = "Rutucharya-Text";

		public static final String Q_Based_Prakruti = "Q-Based-Prakruti";
		
		public static final String Prakruti = "Prakruti";
		
		
		/**
		 * Separate keys for the big-data and pulse-data variants of the description and graph
		 * range, alongside the plain Graph-Min-Max above.
		 */
		public static final String Big_Data_Desc = "Big-Data-Desc";
		public static final String Graph_Min_Max_Bigdata="Graph-Min-Max-Bigdata";
		public static final String Graph_Min_Max_Pulsedata="Graph-Min-Max-Pulsedata";
		public static final String Pulse_Data_Desc = "Pulse-Data-Desc";
		public static final String Summary_Text = "Summary-Text";
		public static final String PRV_Based_Parameters_Text = "PRV-Based-Parameters-Text";
		public static final String Prakruti_Text = "Prakruti-Text";
		public static final String Prakruti_Text_Desc = "Prakruti-Text-Desc";
		
		public static final String Disclaimer = "Disclaimer";
		public static final String Disclaimer_Text = "Disclaimer-Text";
		
		
		
		
		
		
		
		/**
		 * Each value joins "Individual-Location" with one of the single-word keys above, such as
		 * "Individual-Location-Bala". These are separate literals, so editing Bala does not change
		 * them.
		 */
		public static final String Individual_Location_Bala = "Individual-Location-Bala";
		public static final String Individual_Location_Agni = "Individual-Location-Agni";
		public static final String Individual_Location_Laghuta = "Individual-Location-Laghuta";
		public static final String Individual_Location_Kathinata = "Individual-Location-Kathinata";
		public static final String Individual_Location_Sthulata = "Individual-Location-Sthulata";
		public static final String Individual_Location_Tikshnata = "Individual-Location-Tikshnata";
		public static final String Individual_Location_Snigdhata = "Individual-Location-Snigdhata";
		
		/**
		 * Field names are lower case but the key values are capitalized, "Left" and "Right".
		 */
		public static final String left="Left";
		public static final String right="Right";
		public static final String left_Text="Left-Text";
		public static final String right_Text="Right-Text";
		
		public static final String PRV_Based_Parameters = "PRV-Based-Parameters";
		
		
}
