/*
 * Holds one decryption result: a success flag that starts true, the decrypted content and an md5
 * string. toString prints each on its own line.
 */
package cn.talnerex.fengwo.Activity.message;

//密信解密结果
 class EncryptionInfo {

    final EcryptedLetterExamine examine;

    public EncryptionInfo(EcryptedLetterExamine examine) {
        this.examine = examine;
        success = true;
    }

    //结果是否成功
    boolean success;
    //解密后的内容
    String content;
    String md5;

    @Override
    public String toString() {
        return "EncryptionInfo [\nsuccess=" + success + "\ncontent="
                + content + "\nmd5=" + md5 + "\n]";
    }
}
