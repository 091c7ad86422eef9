package com.zerog.util;

/**
 * Marks a container that places its components through ZGGridBagUtilImpl.
 */
public interface ZGGridBagUtil
{
}
