/*
 * Holds the outcome of one activation request in public mutable fields. Three constructors fill
 * them: success with a key and id, a server error with a code and message, or a generic failure.
 */
package com.brabeza.keylibrary;

public class WebActivationResult {
    public WebActivationResult(){
        RequestCompleted = true;
        ActivationFailed = true;
        ErrorCode = 0;
        ErrorMessage = "";
    }

    /**
     * Rejects null or empty values, so a success result always carries a non-empty key and id.
     */
    public WebActivationResult(String activationKey, String activationId){
        if(activationKey == null || activationKey.isEmpty()){
            throw new IllegalArgumentException("Empty activation Key");
        }

        if(activationId == null || activationId.isEmpty()){
            throw new IllegalArgumentException("Empty activation id");
        }

        ActivationFailed = false;
        RequestCompleted = true;
        ActivatedKey = activationKey;
        ActivationId = activationId;
    }

    /**
     * Leaves ActivationFailed at its field default of true, since field initializers run before
     * this body.
     */
    public WebActivationResult(int serverErrorCode, String serverErrorMessage){
        RequestCompleted = true;
        ErrorCode = serverErrorCode;
        ErrorMessage = serverErrorMessage;
    }

    public Boolean RequestCompleted = false;
    public Boolean ActivationFailed = true;
    public String ActivatedKey = "";
    public String ActivationId = "";
    public int ErrorCode = 0;
    public String ErrorMessage = "";
}
