package com.motorola.mobiledesktop;

public interface CompositeListener extends CallbackHost, Producer {

}
