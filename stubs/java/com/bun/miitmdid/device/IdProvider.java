// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): the vendor module that supplies
// the device ids. DeviceIdManager only holds one; its native methods are not run here.
package com.bun.miitmdid.device;

public interface IdProvider {
}
