/*
 * Holds one user entry that Gson fills from JSON. @SerializedName maps keys such as user_id and
 * login_dt onto private fields that only have getters.
 */
package cn.talnerex.fengwo.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecentOnlineUser implements Serializable {

  @SerializedName("user_id")
  private int userId;

  @SerializedName("gender")
  private int gender;

  @SerializedName("user_name")
  private String name;

  public int age;

  @SerializedName("birthday")
  private String birthday;

  @SerializedName("signature")
  private String signature;

  @SerializedName("login_locate")
  private String location;

  @SerializedName("login_dt")
  private long loginTime;

  public int getUserId() {
    return userId;
  }

  public int getGender() {
    return gender;
  }

  public String getName() {
    return name;
  }

  public String getBirthday() {
    return birthday;
  }

  public String getSignature() {
    return signature;
  }

  public String getLocation() {
    return location;
  }

  public long getLoginTime() {
    return loginTime;
  }

  /**
   * Like age, it is matched by its own field name, is public and is left out of toString.
   */
  public String distance;

  @Override
  public String toString() {
    return "RecentOnlineUser [userId=" + userId
         + ", gender=" + gender
         + ", name=" + name
         + ", birthday=" + birthday
         + ", signature=" + signature
         + ", location=" + location
         + ", loginTime=" + loginTime
         + "]";
  }
}
