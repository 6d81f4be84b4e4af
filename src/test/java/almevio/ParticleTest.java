package almevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Particle;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInPlayer.SentParticle;

/**
 * The particle task as the server runs it. Every player stands far from the others (the range is
 * 100), so it receives only its own hat's particles.
 */
public class ParticleTest extends ServerTest {

	/**
	 * Tolerance for positions the task computes exactly. The trail checks use 0.3 because the
	 * trail scatters.
	 */
	private static final double E = 1e-6;

	@Test
	public void trailScattersAroundThePlayer() {
		StandInPlayer player = join("FxTrail");
		// 31000 keeps this player over 100 blocks from every other test's player, so only its own
		// particles arrive.
		run("move FxTrail 31000 64 31000", "/h set FxTrail flame trail feet");

		List<Double> xs = new ArrayList<Double>();
		for (int lap = 0; lap < 10; lap++) {
			// One lap of the particle task takes two ticks.
			tick(2);
			List<SentParticle> sent = particles(player);
			assertEquals(1, sent.size());
			SentParticle p = sent.get(0);
			assertParticle(p, Particle.FLAME, 1, 0, 0, 0, 0);
			// The scatter stays within 0.3 of the feet on every axis.
			assertEquals(31000, p.x, 0.3);
			assertEquals(64, p.y, 0.3);
			assertEquals(31000, p.z, 0.3);
			xs.add(p.x);
		}
		// Ten laps must give at least two different x values, so the offset varies rather than
		// being fixed.
		assertTrue(xs.stream().distinct().count() > 1, "the trail scatters: " + xs);

		// After a move, the next lap already draws at the new position.
		run("move FxTrail 31010 70 31000");
		tick(2);
		SentParticle p = particles(player).get(0);
		assertEquals(31010, p.x, 0.3);
		assertEquals(70, p.y, 0.3);
		run("quit FxTrail");
	}

	@Test
	public void haloWalksItsRingOnePointALap() {
		StandInPlayer player = join("FxHalo");
		run("op FxHalo", "move FxHalo 32000 64 32000", "FxHalo /h", "click FxHalo 20");
		assertEquals(Arrays.asList("Flame Halo equipped"), messages(player));

		// 20 points at 18 degree steps, radius 0.5, at head height 2.3; lap 21 starts the ring again.
		for (int lap = 0; lap <= 20; lap++) {
			tick(2);
			List<SentParticle> sent = particles(player);
			assertEquals(1, sent.size(), "lap " + lap);
			// For example, lap 5 gives 90 degrees, so x = 32000 and z = 32000.5. Lap 20 gives 0
			// degrees again, the same point as lap 0.
			double angle = (lap % 20) * 18 * Math.PI / 180;
			SentParticle p = sent.get(0);
			assertParticle(p, Particle.FLAME, 1, 0, 0, 0, 0);
			assertEquals(32000 + 0.5 * Math.cos(angle), p.x, E);
			assertEquals(64 + 2.3, p.y, E);
			assertEquals(32000 + 0.5 * Math.sin(angle), p.z, E);
		}
		run("quit FxHalo");
	}

	@Test
	public void wingsDrawnBehindThePlayerAndTurnedWithItsYaw() {
		StandInPlayer player = join("FxWings");
		run("move FxWings 33000 64 33000 0", "/h set FxWings cloud wings");

		// Drawn whole every second lap (update_frequency 2): two laps give one drawing.
		tick(4);
		List<SentParticle> south = particles(player);
		assertEquals(72, south.size());
		for (SentParticle p : south) {
			assertParticle(p, Particle.CLOUD, 1, 0, 0, 0, 0);
			// Facing +Z at yaw 0, so behind is -Z.
			assertTrue(p.z - 33000 >= -0.42 - E && p.z - 33000 <= -0.18 + E, p.toString());
		}
		// This point is 0.9 to the side, 2.6 above the feet and 0.18 behind.
		assertTrue(south.stream().anyMatch(p -> Math.abs(p.x - 33000.9) < E && Math.abs(p.y - 66.6) < E && Math.abs(p.z - 32999.82) < E), "top of the right wing");

		// Facing -X at yaw 90: every point turns by 90 degrees, behind is +X.
		run("move FxWings 33000 64 33000 90");
		tick(4);
		List<SentParticle> west = particles(player);
		assertEquals(72, west.size());
		// The points come in the same order in each drawing, so point i maps to point i. The turn
		// maps (dx, dz) to (-dz, dx). For example, the top of the right wing at (0.9, -0.18) goes
		// to x = 33000.18, z = 33000.9.
		for (int i = 0; i < 72; i++) {
			SentParticle a = south.get(i), b = west.get(i);
			assertEquals(33000 - (a.z - 33000), b.x, E);
			assertEquals(a.y, b.y, E);
			assertEquals(33000 + (a.x - 33000), b.z, E);
		}
		run("quit FxWings");
	}

	@Test
	public void colouredParticleSendsItsColourAsOffsets() {
		StandInPlayer player = join("FxColour");
		run("op FxColour", "move FxColour 34000 64 34000", "FxColour /h", "click FxColour 24");
		assertEquals(Arrays.asList("Red Trail equipped"), messages(player));

		// reddust 255/0/0: offsets r/255, g/255, b/255, amount 0, speed 1.
		tick(2);
		List<SentParticle> sent = particles(player);
		assertEquals(1, sent.size());
		SentParticle p = sent.get(0);
		// Offset x 1 is 255/255 for the red channel.
		assertParticle(p, Particle.REDSTONE, 0, 1, 0, 0, 1);
		assertEquals(34000, p.x, 0.3);
		assertEquals(64, p.y, 0.3);
		run("quit FxColour");
	}

	@Test
	public void hatModesFollowAfkAndCombat() throws Exception {
		StandInPlayer moving = join("FxMoving");
		StandInPlayer afk = join("FxAfk");
		StandInPlayer peace = join("FxPeace");
		try {
			setConfig("defaults.afk.cooldown", 1);
			setConfig("defaults.combat.cooldown", 1);
			run("op FxMoving", "op FxAfk", "op FxPeace",
					"FxMoving /h open 2", "click FxMoving 29",
					"FxAfk /h open 2", "click FxAfk 31",
					"FxPeace /h open 2", "click FxPeace 33",
					"move FxMoving 35000 64 35000", "move FxAfk 35500 64 35000", "move FxPeace 36000 64 36000");
			assertEquals(Arrays.asList("Happy Trail equipped"), messages(moving));
			assertEquals(Arrays.asList("Note Halo equipped"), messages(afk));
			assertEquals(Arrays.asList("Peaceful Sparkle equipped"), messages(peace));

			// Just moved, not in combat.
			tick(2);
			assertEquals(Particle.VILLAGER_HAPPY, particles(moving).get(0).particle);
			assertEquals(0, particles(afk).size());
			SentParticle sparkle = particles(peace).get(0);
			assertEquals(Particle.CRIT_MAGIC, sparkle.particle);
			// The sparkle sits exactly 0.9 above the feet and is not scattered.
			assertEquals(64.9, sparkle.y, E);

			// A hit puts the player in combat.
			run("hit zombie FxPeace");
			tick(2);
			assertEquals(0, particles(peace).size());
			assertEquals(1, particles(moving).size());

			// After the cooldowns: AFK, and out of combat again.
			Thread.sleep(1100);
			tick(2);
			assertEquals(0, particles(moving).size());
			List<SentParticle> note = particles(afk);
			assertEquals(1, note.size());
			// A note colour goes as offset note/24 with amount 0 and speed 1.
			assertParticle(note.get(0), Particle.NOTE, 0, 0.5, 0, 0, 1);
			assertEquals(1, particles(peace).size());

			// A step of one block keeps the player AFK; more than about 2.45 blocks ends it.
			run("move FxMoving 35001 64 35000");
			tick(2);
			assertEquals(0, particles(moving).size());
			assertEquals(1, particles(afk).size());
			run("move FxMoving 35003 64 35000", "move FxAfk 35503 64 35000");
			tick(2);
			assertEquals(1, particles(moving).size());
			assertEquals(0, particles(afk).size());
		} finally {
			// The server is shared by every test, so the defaults go back even when an assertion
			// fails.
			setConfig("defaults.afk.cooldown", 30);
			setConfig("defaults.combat.cooldown", 10);
			run("quit FxMoving", "quit FxAfk", "quit FxPeace");
		}
	}

	@Test
	public void vanishedPlayersHatIsNotDrawn() {
		StandInPlayer player = join("FxVanish");
		run("op FxVanish", "move FxVanish 37000 64 37000", "FxVanish /h", "click FxVanish 20");
		assertEquals(Arrays.asList("Flame Halo equipped"), messages(player));
		tick(2);
		assertEquals(1, particles(player).size());

		run("vanish FxVanish");
		tick(2);
		// While vanished, nothing is drawn, but the hat stays equipped.
		assertEquals(0, particles(player).size());
		run("vanish FxVanish");
		tick(2);
		assertEquals(1, particles(player).size());

		// A hat put on while vanished waits too.
		run("vanish FxVanish", "FxVanish /h", "click FxVanish 24");
		assertEquals(Arrays.asList("Red Trail equipped while vanished"), messages(player));
		tick(2);
		assertEquals(0, particles(player).size());
		run("vanish FxVanish", "quit FxVanish");
	}

	/** The particles the player has received so far, taken out of its list. */
	private static List<SentParticle> particles(StandInPlayer player) {
		// Copy first, so clearing the player's list does not empty the returned one.
		List<SentParticle> sent = new ArrayList<SentParticle>(player.getParticles());
		player.getParticles().clear();
		return sent;
	}

	private static void assertParticle(SentParticle p, Particle particle, int count, double offsetX, double offsetY, double offsetZ, double speed) {
		assertEquals(particle, p.particle, p.toString());
		assertEquals(count, p.count, p.toString());
		// The particle type and count must match exactly; offsets and speed are compared within E.
		assertEquals(offsetX, p.offsetX, E);
		assertEquals(offsetY, p.offsetY, E);
		assertEquals(offsetZ, p.offsetZ, E);
		assertEquals(speed, p.extra, E);
	}
}
