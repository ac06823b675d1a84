/*
 * Models one order and stores free-form details in the comment string as headed sections,
 * "[name]data", closed by a trailing "[end]". The detail methods find a heading and cut up to the
 * next '[' to read, replace or remove a section. compareTag matches either of two stored RFID
 * tags, and getAllAsText renders the order as bilingual text.
 */
package sqlitedb;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Order
{
    public String  farmName;        //farm name
    public String clientName;       //client name
    public String assetTag;         //asset tag
    public String operation;        //Operation
    public long   duedate;          //due date timestamp (0 - not set)

    public String   comment;        //Comment with details: [name]data...[end]

    public long   timestamp;        //order timestamp

    public  int     id;                 //order id

    public int  pending;            //1 - pending / 0 - closed
    public int  ischanged;          //changed flag

    public String   result;         //Result of Action (optional)
    public long   resulttimestamp;  //time of result (0 - not set)

    public int previousorder;       //id of previous order (-1 if none)

    //additional parameters of order
    public double rfidcode1;        //Rfid code
    public double rfidnumber1;      //RFID number

    public double rfidcode2;        //second tag code
    public double rfidnumber2;      //second tag number

    /**
     * New orders start pending and flagged as changed, with no due date, result or previous order.
     * The RFID fields are not assigned here, so they stay at 0.0.
     */
    public Order(int id)
    {
        this.id = id;
        timestamp = System.currentTimeMillis();   //current system time
        clientName = "";
        operation = "O";
        duedate = 0;               //duedate not set
        comment = "";
        result = "";
        resulttimestamp = 0;
        previousorder = -1;        //initially order is alone, no groups
        farmName = "demo";
        pending = 1;
        ischanged = 1;
    }

    /**
     * Moves or adds a section so that it ends up last. Any existing section is cut out up to the
     * next '[', and the new section then replaces everything from the first [end] onward. For
     * "[a]1[b]2[end]" with ("a","3"), the cut leaves "[b]2[end]" and the result is
     * "[b]2[a]3[end]".
     */
    public void addCommentDetails(String name, String data)
    {
        if (name.isEmpty() || data.isEmpty()) return;

        int index = comment.indexOf("["+name+"]");

        if ( index != -1 )
        {
            //remove previous details for this heading
            String tail = comment.substring(index);
            int index2 = tail.indexOf('[', 1);
            comment = comment.substring(0,index) + (index2 == -1 ? "" : tail.substring(index2));
        }

        //find free position
        if (!comment.isEmpty()) index = comment.indexOf("[end]"); else index = -1;
        if ( index == -1 )
        {
            comment += "["+name+"]" + data +"[end]";
        }
        else
        {
            comment = comment.substring(0,index) + "["+name+"]" + data +"[end]";

        }
    }

    /**
     * An empty name returns the whole comment. Otherwise the data starts after the heading (name
     * length plus two brackets) and runs to the next '['. For "[a]1[end]" and "a" the result is
     * "1".
     */
    public String getDetails(String name)
    {
        if (comment == null || comment.isEmpty()) return "";

        if (name.isEmpty() || name.equals("")) return comment;

        int index = comment.indexOf("["+name+"]");

        if ( index == -1 ) return "";

        String tail = comment.substring(index + name.length()+2);
        return tail.substring(0, tail.indexOf("["));
    }

    /**
     * Replaces a section in place, or appends it just before the final [end] if the heading is
     * missing. Brackets in the name and data become braces so the stored text cannot open or close
     * a section. Returns false for empty data or an empty name.
     */
    public boolean setDetails(String name, String data)
    {
        if (data.isEmpty()) return false;

        //replace symbols
        name = name.replace("[","{");
        name = name.replace("]","}");
        data = data.replace("[","{");
        data = data.replace("]","}");

        //make sure that [end] exists
        if (!comment.endsWith("[end]")) comment+="[end]";

        if (name.isEmpty() || name.equals("")) return false; //add details without heading? - no, return

        int index = comment.indexOf("["+name+"]");
        if ( index == -1 )
        {
            // add new details
            comment = comment.substring(0,comment.length()-5) + "["+name+"]" + data +"[end]";
        }
        else
        {
            // Skips the heading, then keeps everything from the next '[' onward. For "[a]1[end]"
            // and data "x]y" the result is "[a]x}y[end]".
            String tail = comment.substring(index+2+name.length());
            int index2 = tail.indexOf("[");
            if (index2 == -1) return false;

            comment = comment.substring(0,index) + "["+name+"]" + data + tail.substring(index2);
        }
        return true;
    }

    /**
     * Removes the section from its heading up to the next '['. If the name is absent, the comment
     * keeps its content apart from the ensured [end].
     */
    public void deleteDetails(String name)
    {
        if (!comment.endsWith("[end]")) comment+="[end]";

        int index = comment.indexOf("["+name+"]");
        if ( index != -1 )
        {
            //remove previous result
            String tail = comment.substring(index);
            int index2 = tail.indexOf("[", 1);
            if (index2 == -1) return;

            comment = comment.substring(0,index) + tail.substring(index2);
        }
    }

    //test additional Tag
    public boolean compareTag(double code, double number)
    {
        // A (0,0) query never matches, so unset tag slots, which hold 0.0, are not reported as
        // matches.
        if (code == 0 && number == 0) return false;

        if (code == rfidcode1 && number == rfidnumber1) return true;
        if (code == rfidcode2 && number == rfidnumber2) return true;

        return false;
    }

    /**
     * Builds a multi-line English/Russian summary: status, operation, the id with its creation
     * time, the raw comment, and the due date and result only when set.
     */
    public String getAllAsText()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        Date resultdate = new Date();

        String result = "Order to / Приказ :";

        if (pending == 0) result += "(CLOSED/ЗАКРЫТ)";


        // Any code other than M, K, S or V, including the default "O", is labelled Other.
        switch (operation) {
            case "M":
                result +="Move/Перевезти\n";
                break;
            case "K":
                result +="Kill/Зарезать\n";
                break;
            case "S":
                result +="Sell/Продать\n";
                break;
            case "V":
                result +="Visit/Навестить\n";
                break;
            default:
                result +="Other/Другое\n";
                break;
        }

            result += "["+Integer.toString(id);
            if (timestamp != 0)
            {
                resultdate.setTime(timestamp);
                result += " / "+sdf.format(resultdate);
            }
            result += "]\n";

        result += comment+"\n";

        if (duedate != 0)
        {
            resultdate.setTime(duedate);
            result += "(Due/Срок:"+sdf.format(resultdate)+")\n";
        }

        // The local result variable shadows the field, so the order's own result is read through
        // this.
        if (this.result != null && !this.result.isEmpty()) {
            //add result
            result += "Result/Результат:"+ this.result;

            if (resulttimestamp != 0) {
                resultdate.setTime(resulttimestamp);
                result += "/" + sdf.format(resultdate);
            }
            result += "\n";
        }
        return result;
    }

}
