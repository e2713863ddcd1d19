package com.garvevel.ble;

import java.util.UUID;

/**
 * 16-bit UUIDs 0xAE00..0xAE02 on the Bluetooth base UUID; WRITE and NOTIFY are looked up within
 * SERVICE. CLIENT_CONFIG is the standard descriptor 0x2902 that switches notifications on.
 */
public interface BleUUID{
	 UUID SERVICE = UUID.fromString("0000AE00-0000-1000-8000-00805F9B34FB");
	 UUID WRITE = UUID.fromString("0000AE01-0000-1000-8000-00805F9B34FB");
	 UUID NOTIFY = UUID.fromString("0000AE02-0000-1000-8000-00805F9B34FB");
	 UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
}
