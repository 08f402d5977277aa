package com.pelrario.simpsonsminecraftswordsman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashThenMainMenu() {
		Device device = new Device();
		assertTrue(device.screen() instanceof IntroScreen);
		device.run(2.9f);
		assertTrue(device.screen() instanceof IntroScreen);
		device.run(0.2f);
		assertTrue(device.screen() instanceof CupPauseScreen);
		assertEquals(7, device.gpu.count("glGenTextures"));
	}
}
