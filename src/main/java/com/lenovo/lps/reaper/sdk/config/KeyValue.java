/*
 * Key and value pair; setKeyValue turns null arguments into empty strings, so the getters return
 * null only before the first setKeyValue call.
 */
package com.lenovo.lps.reaper.sdk.config;

class KeyValue
{
    private String key;
    
    private String value;
    
    public KeyValue()
    {
    }
    
    public void setKeyValue(String key, String value)
    {
        this.key = key == null ? "" : key;
        this.value = value == null ? "" : value;
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }
}
