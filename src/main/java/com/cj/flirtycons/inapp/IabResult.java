/*
 * Appends the code to the message at construction, so IabResult(7, "Unable to buy item") reads
 * "Unable to buy item (response: 7)" and toString adds "IabResult: " in front. Only code 0 is
 * success, so a user cancel (1) counts as a failure.
 */
package com.cj.flirtycons.inapp;

// The outcome of a billing call: Google Play's response code and a message that names it
public class IabResult
{
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message)
    {
        mResponse = response;
        mMessage = message + " (response: " + response + ")";
    }

    public boolean isSuccess()
    {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure()
    {
        return !isSuccess();
    }

    public String getMessage()
    {
        return mMessage;
    }

    @Override
    public String toString()
    {
        return "IabResult: " + mMessage;
    }
}
