package com.zerog.util;

import java.awt.Container;

/**
 * A plain lightweight container.
 */
public class ZGContainer extends Container
{
}
