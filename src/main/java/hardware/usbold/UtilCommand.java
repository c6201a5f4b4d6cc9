/*
 * Builds fixed command frames as byte arrays for a device link, each from a run of asciiTable
 * values plus, in two builders, values passed in by the caller. A builder fills its own list in
 * the shared UtilContstant and hands it to CheckCRC with a tag. CheckCRC computes a CRC-16 over
 * the list and appends the two CRC bytes and three trailer values to that same list. The builder
 * then masks every entry to a byte and leaves the shared list empty. CheckCRC also leaves its
 * result in UtilContstant fields, so a CRC for received data can be computed through the
 * PacketCheck and HandPacketCheck tags.
 */
package hardware.usbold;

import java.util.ArrayList;

public class UtilCommand
{

    /**
     * Shared holder that receives the command lists and CRC results; the caller passes in this
     * object, so every field written here stays visible to the caller.
     */
    private UtilContstant utilContstant;
    AsciiTable asciiTable;

    UtilCommand(UtilContstant utilContstant)
    {

        this.utilContstant = utilContstant;
        asciiTable = new AsciiTable();

    }

    public byte[] commandStartL()
    {

        // A fresh list is needed because CheckCRC inserts at fixed indexes 9 to 13, which only
        // append when the list holds exactly the nine values below.
        utilContstant.commandStartL = new ArrayList<>();

        utilContstant.commandStartL.add(0,asciiTable.N);
        utilContstant.commandStartL.add(1,asciiTable.T);
        utilContstant.commandStartL.add(2,asciiTable.S);
        utilContstant.commandStartL.add(3,asciiTable.S);
        utilContstant.commandStartL.add(4,asciiTable.T);
        utilContstant.commandStartL.add(5,asciiTable.A);
        utilContstant.commandStartL.add(6,asciiTable.R);
        utilContstant.commandStartL.add(7,asciiTable.T);
        utilContstant.commandStartL.add(8,asciiTable.L);

        // After this call the list holds 14 values: nine header values, CRC high, CRC low and
        // three trailer values. Size is read before the call, so it is 9 and the CRC covers the
        // header only.
        CheckCRC("StartL",utilContstant.commandStartL.size(),utilContstant.commandStartL);

        byte[] bytes = new byte[utilContstant.commandStartL.size()];

        for (int i = 0; i <utilContstant.commandStartL.size() ; i++)
        {
            // Masking with 0xFF keeps the low eight bits; the cast then turns 128 to 255 into
            // negative bytes, which keep the same bit pattern.
            bytes[i] =  (byte) (utilContstant.commandStartL.get(i) & 0xFF);
        }

        // Reset so the built frame doesn't stay in the shared field between calls.
        utilContstant.commandStartL = new ArrayList<>();

        return bytes;

    }

    /**
     * Computes CRC-16 over the first size entries of commandArrayList, stores the high and low
     * bytes in CRCHigh and CRCLow, then acts on Tag. The check tags copy the result into their own
     * fields, the command tags append CRC high, CRC low and a three-value trailer to the matching
     * shared list, and any other tag only sets CRCHigh and CRCLow. For a command tag the target
     * list must already hold exactly as many entries as the first insert index: with fewer, add
     * throws IndexOutOfBoundsException, and with more it inserts mid-list.
     */
    public void CheckCRC(String Tag, int size, ArrayList<Integer> commandArrayList)
    {

        // CRC-16 (Modbus polynomial 0xA001, initial value 0xFFFF)
        short CrcData = (short) 0xFFFF;
        short PolCode = (short) 0xA001;
        for (int i = 0; i < size; i++) {

            // The Integer is XORed as a whole int and the result cut to 16 bits, so only entries
            // from 0 to 255 touch just the low byte of the register.
            CrcData = (short) ((CrcData ^ commandArrayList.get(i)));

            for (int j = 0; j < 8; j++) {
                // The bit about to be shifted out is saved first, in the shared CRCLSB field,
                // because it decides whether the polynomial is XORed in after the shift.
                utilContstant.CRCLSB = CrcData & 0x0001;
                // The 0x7FFF mask turns the arithmetic shift of a short into a logical one:
                // 0xFFFE, negative as a short, shifts to 0xFFFF through sign extension, and the
                // mask clears the top bit to give 0x7FFF.
                CrcData = (short) ((CrcData >> 1) & 0x7FFF);
                if (utilContstant.CRCLSB == 1)

                    CrcData = (short) (CrcData ^ PolCode);
            }
        }
        // Precedence makes this (CrcData >> 8) & 0xff, and the mask strips sign extension, so a
        // register of 0xA1B2 gives CRCHigh 0xA1 and CRCLow 0xB2.
        utilContstant.CRCHigh = CrcData >> 8 & 0xff;
        utilContstant.CRCLow = CrcData & 0xff;

        switch (Tag)
        {

            // Check tags only copy the result and leave the command lists untouched; these copies
            // survive later CheckCRC calls with other tags, which overwrite CRCHigh and CRCLow.
            case "PacketCheck":

                utilContstant.calculateCrcHigh = utilContstant.CRCHigh;
                utilContstant.calculateCrcLow = utilContstant.CRCLow;
                break;

            case "HandPacketCheck":

                utilContstant.calculateHandCrcHigh = utilContstant.CRCHigh;
                utilContstant.calculateHandCrcLow = utilContstant.CRCLow;
                break;

            case "StartL":

                utilContstant.commandStartL.add(9,utilContstant.CRCHigh);
                utilContstant.commandStartL.add(10,utilContstant.CRCLow);
                utilContstant.commandStartL.add(11,asciiTable.N);
                utilContstant.commandStartL.add(12,asciiTable.T);
                utilContstant.commandStartL.add(13,asciiTable.E);
                break;

            case "Start":

                utilContstant.commandStart.add(9,utilContstant.CRCHigh);
                utilContstant.commandStart.add(10,utilContstant.CRCLow);
                utilContstant.commandStart.add(11,asciiTable.N);
                utilContstant.commandStart.add(12,asciiTable.T);
                utilContstant.commandStart.add(13,asciiTable.E);

                break;

            case "Stop":

                // A stop frame has eight header values, so the CRC and trailer start at index 8
                // and the finished frame is 13 values long.
                utilContstant.commandEnd.add(8,utilContstant.CRCHigh);
                utilContstant.commandEnd.add(9,utilContstant.CRCLow);
                utilContstant.commandEnd.add(10,asciiTable.N);
                utilContstant.commandEnd.add(11,asciiTable.T);
                utilContstant.commandEnd.add(12,asciiTable.E);

                break;

            case "DataError":

                utilContstant.commandError.add(9,utilContstant.CRCHigh);
                utilContstant.commandError.add(10,utilContstant.CRCLow);
                utilContstant.commandError.add(11,asciiTable.N);
                utilContstant.commandError.add(12,asciiTable.T);
                utilContstant.commandError.add(13,asciiTable.E);

                break;

            case "HandError":

                // A HAND error list holds eight values, one fewer than a DATA one, which is why
                // inserts start at index 8 here and at 9 for DataError.
                utilContstant.commandError.add(8,utilContstant.CRCHigh);
                utilContstant.commandError.add(9,utilContstant.CRCLow);
                utilContstant.commandError.add(10,asciiTable.N);
                utilContstant.commandError.add(11,asciiTable.T);
                utilContstant.commandError.add(12,asciiTable.E);

                break;

            case "HandAcknowledgement":

                utilContstant.commandHandAcknowledgement.add(8,utilContstant.CRCHigh);
                utilContstant.commandHandAcknowledgement.add(9,utilContstant.CRCLow);
                utilContstant.commandHandAcknowledgement.add(10,asciiTable.N);
                utilContstant.commandHandAcknowledgement.add(11,asciiTable.T);
                utilContstant.commandHandAcknowledgement.add(12,asciiTable.E);
                break;

        }
    }

    public byte[] commandStartD()
    {

        // Same layout as commandStartL, differing only in the ninth header value, and the Start
        // tag appends at index 9 for the same reason.
        utilContstant.commandStart = new ArrayList<>();

        utilContstant.commandStart.add(0,asciiTable.N);
        utilContstant.commandStart.add(1,asciiTable.T);
        utilContstant.commandStart.add(2,asciiTable.S);
        utilContstant.commandStart.add(3,asciiTable.S);
        utilContstant.commandStart.add(4,asciiTable.T);
        utilContstant.commandStart.add(5,asciiTable.A);
        utilContstant.commandStart.add(6,asciiTable.R);
        utilContstant.commandStart.add(7,asciiTable.T);
        utilContstant.commandStart.add(8,asciiTable.D);

        CheckCRC("Start",utilContstant.commandStart.size(),utilContstant.commandStart);

        byte[] bytes = new byte[utilContstant.commandStart.size()];

        for (int i = 0; i <utilContstant.commandStart.size() ; i++)
        {
            bytes[i] =  (byte) (utilContstant.commandStart.get(i) & 0xFF);
        }

        utilContstant.commandStart = new ArrayList<>();

        return bytes;

    }

    public byte[] commandStop()
    {

        utilContstant.commandEnd = new ArrayList<>();

        utilContstant.commandEnd.add(0,asciiTable.N);
        utilContstant.commandEnd.add(1,asciiTable.T);
        utilContstant.commandEnd.add(2,asciiTable.S);
        utilContstant.commandEnd.add(3,asciiTable.S);
        utilContstant.commandEnd.add(4,asciiTable.T);
        utilContstant.commandEnd.add(5,asciiTable.O);
        utilContstant.commandEnd.add(6,asciiTable.P);
        utilContstant.commandEnd.add(7,asciiTable.D);

        CheckCRC("Stop",utilContstant.commandEnd.size(),utilContstant.commandEnd);

        byte[] bytes = new byte[utilContstant.commandEnd.size()];

        for (int i = 0; i <utilContstant.commandEnd.size() ; i++)
        {
            bytes[i] =  (byte) (utilContstant.commandEnd.get(i) & 0xFF);
        }

        utilContstant.commandEnd = new ArrayList<>();

        return bytes;

    }

    /**
     * Builds an error frame whose content depends on Type. HAND adds one count value and DATA adds
     * two, and each then gets a CRC and trailer, for 13 and 14 values. Any other Type gets no CRC
     * and returns just the six header bytes. Type must not be null, since equals is called on it.
     * Counts are stored as given and cut to their low eight bits only when converted to bytes.
     */
    public byte[] commandError(String Type,int countZero, int countOne)
    {

        utilContstant.commandError = new ArrayList<>();

        utilContstant.commandError.add(0,asciiTable.N);
        utilContstant.commandError.add(1,asciiTable.T);
        utilContstant.commandError.add(2,asciiTable.S);
        utilContstant.commandError.add(3,asciiTable.E);
        utilContstant.commandError.add(4,asciiTable.R);
        utilContstant.commandError.add(5,asciiTable.R);

        if (Type.equals("HAND"))
        {
            utilContstant.commandError.add(6,asciiTable.H);
            utilContstant.commandError.add(7,countZero);
            CheckCRC("HandError",utilContstant.commandError.size(),utilContstant.commandError);
        }
        else if(Type.equals("DATA")){

            utilContstant.commandError.add(6,asciiTable.D);
            utilContstant.commandError.add(7,countZero);
            utilContstant.commandError.add(8,countOne);
            CheckCRC("DataError",utilContstant.commandError.size(),utilContstant.commandError);
        }


        byte[] bytes = new byte[utilContstant.commandError.size()];

        for (int i = 0; i < utilContstant.commandError.size() ; i++)
        {
            bytes[i] =  (byte) (utilContstant.commandError.get(i) & 0xFF);
        }

        utilContstant.commandError = new ArrayList<>();

        return bytes;

    }

    /**
     * The hand value goes in the fourth position, between three fixed values and a four-value
     * tail, and the CRC covers it; the finished frame is 13 values long.
     */
    public byte[] commandHandAcknowledgement(int hand)
    {

        utilContstant.commandHandAcknowledgement = new ArrayList<>();

        utilContstant.commandHandAcknowledgement.add(0,asciiTable.N);
        utilContstant.commandHandAcknowledgement.add(1,asciiTable.T);
        utilContstant.commandHandAcknowledgement.add(2,asciiTable.S);
        utilContstant.commandHandAcknowledgement.add(3,hand);
        utilContstant.commandHandAcknowledgement.add(4,asciiTable.A);
        utilContstant.commandHandAcknowledgement.add(5,asciiTable.C);
        utilContstant.commandHandAcknowledgement.add(6,asciiTable.K);
        utilContstant.commandHandAcknowledgement.add(7,asciiTable.H);

        CheckCRC("HandAcknowledgement",utilContstant.commandHandAcknowledgement.size(),utilContstant.commandHandAcknowledgement);

        byte[] bytes = new byte[utilContstant.commandHandAcknowledgement.size()];

        for (int i = 0; i < utilContstant.commandHandAcknowledgement.size() ; i++)
        {
            bytes[i] =  (byte) (utilContstant.commandHandAcknowledgement.get(i) & 0xFF);
        }

        // clear empties the same list object rather than assigning a new one as the other builders
        // do. The next build still starts empty because the method reassigns the list first.
        utilContstant.commandHandAcknowledgement.clear();

        return bytes;
    }

}
