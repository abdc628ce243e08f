/*
 * Holds a set of account fields and packs thirteen of them into a JSON string kept in assist.
 * setAssist stores a string and at once parses it into the fields through assistToInfo. getAssist
 * rebuilds the string from the current fields through infoToAssist, so when both have been
 * changed, the field values win. email, userId, phoneNumber and loginAccount never enter the JSON.
 * The constructor runs reset, so string fields start empty and numbers at zero, while assist and
 * loginAccount start null.
 */
package cn.talnerex.fengwo.model;

import cn.talnerex.fengwo.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class MasterInfo implements Serializable {

    private String email;
    private int userId;
    private String phoneNumber;
    /**
     * JSON text holding the packed fields; only infoToAssist refreshes it, so between calls it can
     * lag behind the setters.
     */
    private String assist;

    private int accountType;


    private int pesIp;
    /**
     * A short, so the int read from the JSON passes through a narrowing cast in assistToInfo.
     */
    private short pesPort;
    private String pesDomain;

    private String password;
    private String authKey;
    private int token;
    private String tencentUid;
    private String tencentToken;
    private String tencentExpiresIn;
    private String sinaUid;
    private String sinaToken;
    private String sinaExpiresIn;

    /**
     * Written only by its setter and read only by toString; reset and clone leave it alone.
     */
    private String loginAccount;

    /**
     * Parses assist, overwrites all thirteen packed fields from it and returns this for chaining.
     * Keys missing from the JSON give 0 for numbers and an empty string for text, per optInt and
     * optString, so a partial JSON clears the fields it lacks. If assist cannot be parsed, the
     * JSONObject constructor throws before any field is touched and the exception is dropped, so
     * every field keeps its old value.
     */
    public MasterInfo assistToInfo() {
        try {
            JSONObject jsonObject = new JSONObject(assist);
            pesIp = jsonObject.optInt("pesIp");
            // The cast keeps only the low 16 bits, so a stored 40000 reads back as -25536.
            pesPort = (short)jsonObject.optInt("pesPort");
            pesDomain = jsonObject.optString("pesDomain");
            password = jsonObject.optString("password");
            authKey = jsonObject.optString("authKey");
            token = jsonObject.optInt("token");
            tencentUid = jsonObject.optString("tencentUid");
            tencentToken = jsonObject.optString("tencentToken");
            tencentExpiresIn = jsonObject.optString("tencentExpiresIn");
            sinaUid = jsonObject.optString("sinaUid");
            sinaToken = jsonObject.optString("sinaToken");
            sinaExpiresIn = jsonObject.optString("sinaExpiresIn");
            accountType = jsonObject.optInt("accountType");
        }catch (Exception e){}

        return this;
    }

    /**
     * Writes the thirteen packed fields into a new JSON object and replaces assist with its text.
     * If building fails, the trace is printed and assist keeps its previous text.
     */
    public void infoToAssist() {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pesIp", pesIp);
            jsonObject.put("pesPort", pesPort);
            jsonObject.put("pesDomain", pesDomain);
            jsonObject.put("password", password);
            jsonObject.put("authKey", authKey);
            jsonObject.put("token", token);
            jsonObject.put("tencentUid", tencentUid);
            jsonObject.put("tencentToken", tencentToken);
            jsonObject.put("tencentExpiresIn", tencentExpiresIn);
            jsonObject.put("sinaUid", sinaUid);
            jsonObject.put("sinaToken", sinaToken);
            jsonObject.put("sinaExpiresIn", sinaExpiresIn);
            jsonObject.put("accountType", accountType);

            assist = jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies sixteen fields from mi, all but assist and loginAccount, sharing the String
     * references. A null argument leaves this object unchanged.
     */
    public void clone(MasterInfo mi) {
        if(mi != null){
            email = mi.email;
            password = mi.password;
            authKey = mi.authKey;
            pesIp = mi.pesIp;
            pesPort = mi.pesPort;
            pesDomain = mi.pesDomain;
            token = mi.token;
            userId = mi.userId;
            phoneNumber = mi.phoneNumber;
            tencentUid = mi.tencentUid;
            tencentToken = mi.tencentToken;
            tencentExpiresIn = mi.tencentExpiresIn;
            sinaUid = mi.sinaUid;
            sinaToken = mi.sinaToken;
            sinaExpiresIn = mi.sinaExpiresIn;
            accountType = mi.accountType;
        }
    }

    /**
     * Sets the same sixteen fields that clone copies to empty strings and zeros. assist and
     * loginAccount keep their values, so an old assist text stays until getAssist next rebuilds
     * it.
     */
    public void reset(){
        email = "";
        password = "";
        authKey = "";
        pesIp = 0;
        pesPort = 0;
        pesDomain = "";
        token = 0;
        userId = 0;
        phoneNumber = "";
        tencentUid = "";
        tencentToken = "";
        tencentExpiresIn = "";
        sinaUid = "";
        sinaToken = "";
        sinaExpiresIn = "";
        accountType = 0;
    }
    public MasterInfo() {
        reset();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Ignores a value that StringUtils.isBlank reports as blank or that equals "-1", keeping the
     * old password; for example setPassword("-1") leaves it as before.
     */
    public void setPassword(String pwd) {
        if(!StringUtils.isBlank(pwd) && !pwd.equals("-1"))
            this.password = pwd;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getTencentUid() {
        return tencentUid;
    }

    public void setTencentUid(String tencentUid) {
        this.tencentUid = tencentUid;
    }

    public String getTencentToken() {
        return tencentToken;
    }

    public void setTencentToken(String tencentToken) {
        this.tencentToken = tencentToken;
    }

    public String getTencentExpiresIn() {
        return tencentExpiresIn;
    }

    public void setTencentExpiresIn(String tencentExpiresIn) {
        this.tencentExpiresIn = tencentExpiresIn;
    }

    public String getSinaUid() {
        return sinaUid;
    }

    public void setSinaUid(String sinaUid) {
        this.sinaUid = sinaUid;
    }

    public String getSinaToken() {
        return sinaToken;
    }

    public void setSinaToken(String sinaToken) {
        this.sinaToken = sinaToken;
    }

    public String getSinaExpiresIn() {
        return sinaExpiresIn;
    }

    public void setSinaExpiresIn(String sinaExpiresIn) {
        this.sinaExpiresIn = sinaExpiresIn;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getPesIp() {
        return pesIp;
    }

    public void setPesIp(int pesIp) {
        this.pesIp = pesIp;
    }

    public short getPesPort() {
        return pesPort;
    }

    public void setPesPort(short pesPort) {
        this.pesPort = pesPort;
    }

    public String getPesDomain() {
        return pesDomain;
    }

    public void setPesDomain(String pesDomain) {
        this.pesDomain = pesDomain;
    }

    /**
     * Rebuilds assist from the fields before returning it, so each call reflects the latest setter
     * values.
     */
    public String getAssist() {
        infoToAssist();

        return assist;
    }

    /**
     * Parsing runs right after storing, so the packed fields follow the new string. With text that
     * cannot be parsed, assist holds the new text but the fields keep their old values, and the
     * next getAssist replaces that text.
     */
    public void setAssist(String assist) {
        this.assist = assist;

        assistToInfo();
    }

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Leaves out password, authKey, tencentToken, sinaToken and assist.
     */
    @Override
    public String toString() {
        return "MasterInfo [userId=" + userId + ", phoneNumber=" + phoneNumber
                + ", email=" + email + ", accountType=" + accountType
                + ", pesIp=" + pesIp + ", pesPort=" + pesPort + ", pesDomain=" + pesDomain
                + ", token=" + token + ", tencentUid=" + tencentUid
                + ", tencentExpiresIn=" + tencentExpiresIn
                + ", sinaUid=" + sinaUid + ", sinaExpiresIn=" + sinaExpiresIn
                + ", loginAccount=" + loginAccount + "]";
    }

}
