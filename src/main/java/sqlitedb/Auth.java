/*
 * Holds a user's profile fields and a stored password hash. checkpass hashes a candidate password
 * with MD5 and compares the lowercase hex text to the stored value. setpasshash stores its
 * argument unchanged, so the stored value must already be in that hex form for checkpass to match.
 */
package sqlitedb;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//----------------------------------------------------------------------------------------------------------------------------------

public class Auth {
    public int id;
    public String login;
    public String fullname;
    public String passportNo;
    public String contactphone;
    public String contactemail;
    /**
     * Private, so it is written only by setpasshash and the Auth method, and read only by
     * checkpass.
     */
    private String passhash;

    //------------------------------------------------------------------------------------------------------------------------------

    public void Auth(int id, String login, String passhash)
    {
        this.id = id;
        this.login = login;
        this.passhash = passhash;
    } // Auth

    //------------------------------------------------------------------------------------------------------------------------------

    public boolean checkpass(String s) {
        return this.passhash.equals(MD5(s));
    } // checkpass

    //------------------------------------------------------------------------------------------------------------------------------

    public void setpasshash(String s) {
        this.passhash = s;
    } // setpasshash

    //------------------------------------------------------------------------------------------------------------------------------

    public String MD5(String message) {

        try {

            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(message.getBytes());

            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i] | 0x100).substring(1, 3));

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // With a null result, checkpass compares against null and returns false.
            return null;
        }
    }

}
