/*
 * Runs a computer-controlled fighter that, on each step, turns toward world.leftPlayer and strikes
 * at it, using distance bands and random rolls weighted by level. step updates state, rebuilds
 * horizontal velocity from speed, direction and a decaying knockback, counts down the attack
 * cooldown, applies gravity unless platform is set, and moves the body. startAttack and takeHit
 * let the two fighters hurt each other.
 */
package com.pelrario.simpsonsminecraftswordsman;

import com.pelrario.framework.DynamicGameObject;
import com.pelrario.framework.GameObject;

import java.util.Random;

public class Enemy extends DynamicGameObject {
	public static final int weaponHeights[] = { 56, 50, 49, 53, 58, 57, 49, 52, 61, 54, 52, 60, 61, 57, 58, 60, 60, 59, 54, 57, 55 };
	
	public GameField world;
	public int level;
	public int variant;
	// 0 stand, 1 walk, 3 fall, 4 dead
	public int state;
	public float stateTime;
	public int aggression;
	public int direction;
	public float speed;
	public GameObject platform;
	float pushVelocity;
	int pushForce;
	int lives;
	Random random;
	
	boolean attacking;
	float attackTime;
	float attackCooldown;
	
	public Enemy(GameField world, float x, float y, int level, int variant) {
		super(x, y, 16, 96);
		this.world = world;
		this.level = level;
		this.variant = variant;
		state = 3;
		stateTime = 0.0f;
		// Levels 1 to 3 give 1 and levels 4 to 6 give 2, for example (4 + 2) / 3 = 2.
		aggression = (int)((level + 2.0f) / 3.0f);
		direction = -1;
		// Aggression 1 gives 25.2, which step turns into a walking velocity of 100.8.
		speed = (1.2f * aggression) + 24;
		platform = null;
		pushVelocity = 0.0f;
		pushForce = 0;
		lives = 10;
		random = new Random();
		
		attacking = false;
		attackTime = 0.0f;
		attackCooldown = 0.0f;
	}
	
	private boolean rollChance(int chance) {
		// nextInt returns 0 to chance - 1, so the odds are aggression / chance; aggression 2 with
		// chance 10 succeeds 20% of the time.
		if (aggression > random.nextInt(chance)) {
			return true;
		} else {
			return false;
		}
	}
	
	private void decideAttack() {
		// While the rival falls or is dead, no attack is made. stop also zeroes speed.
		if (world.leftPlayer.state == 4 ||
			world.leftPlayer.state == 3) {
			if (state == 1 || state == 2) {
				stop();
			}
			return;
		}
		float distance = position.x - world.leftPlayer.position.x;
		if (distance < 0) distance *= -1;
		
		considerTurn();
		
		// Between 80 and 90 the attack is made when the roll fails, so aggression 1 attacks 9
		// times in 10. Below 60 startAttack is always called.
		if (distance <= 90 && distance >= 80) {
			if (!rollChance(10)) {
				startAttack();
			}
		} else if (distance < 80 && distance >= 70) {
			if (rollChance(30)) {
				startAttack();
			}
		} else if (distance < 70 && distance >= 60) {
			if (rollChance(20)) {
				startAttack();
			}
		} else if (distance < 60) {
			startAttack();
		}
	}
	
	private boolean isPlayerInReach() {
		float distanceX = position.x - world.leftPlayer.position.x;
		float distanceY = position.y - world.leftPlayer.position.y;
		
		if (distanceX < 0) distanceX *= -1;
		if (distanceY < 0) distanceY *= -1;
		
		// Reach needs the enemy to face the player and be under 80 apart horizontally and under 96
		// vertically.
		if (((direction == 1 && position.x < world.leftPlayer.position.x) ||
			(direction == -1 && position.x > world.leftPlayer.position.x)) &&
			(distanceX < 80 && distanceY < 96)) {
			return true;
		} else {
			return false;
		}
	}
	
	private void considerTurn() {
		float distance = 0;
		
		if (direction == -1) {
			distance = world.leftPlayer.position.x - position.x;
		} else if (direction == 1) {
			distance = position.x - world.leftPlayer.position.x;
		}
		
		// the player is behind this enemy
		if (distance > 0) {
			// Facing left (-1) with the player 30 to the right gives 30, which turns only on a
			// 50-sided roll; 48 or more always turns.
			if (distance > 24 && distance < 48) {
				if (rollChance(50)) {
					reverse();
				}
			} else if (distance >= 48) {
				reverse();
			}
		}
	}
	
	private void releasePlatform() {
		// The platform is dropped only once the body's bounds lie wholly left or right of it.
		if (left > platform.right || right < platform.left) {
			platform = null;
		}
	}
	
	public void step(float deltaTime) {
		stateTime += deltaTime;
		
		if (state != 4) {
			if (state != 3 && velocity.y < 0.0f) {
				startFalling();
			}
			
			if (state == 0 && velocity.x != 0.0f) {
				state = 1;
				stateTime = 0.0f;
			}
			
			checkFall();
			decideAttack();
			
			// Same decaying push as the player: pushVelocity falls from 0.2 to 0 over 0.2 s.
			velocity.x = (speed * 4 * direction) + (pushVelocity * pushForce);
			if (pushVelocity > 0.0f) {
				pushVelocity -= deltaTime;
				if (pushVelocity < 0.0f) {
					pushVelocity = 0.0f;
				}
			}
			
			// An attack stays active for the 0.5 s cooldown set in startAttack, and no other
			// attack can start until it ends.
			if (attacking) {
				attackTime += deltaTime;
				attackCooldown -= deltaTime;
				if (attackCooldown <= 0.0f) {
					attackCooldown = 0.0f;
					attackTime = 0.0f;
					attacking = false;
				}
			}
		}
		
		if (platform != null) {
			releasePlatform();
		}
		
		if (platform == null) {
			// Gravity of 640 per second squared acts only without a platform; on one, vertical
			// speed is held at zero.
			velocity.add(0, -640.0f * deltaTime);
		} else {
			velocity.y = 0.0f;
		}
		position.add(velocity.x * deltaTime, velocity.y * deltaTime);
		updateBounds();
	}
	
	/**
	 * Called when the player's attack lands. lives starts at 10, so the tenth hit and later
	 * call onKnockout with the larger push.
	 */
	public void takeHit() {
		lives--;
		if (lives > 0) {
			world.callback.onHit();
			// The push points away from the player: 4000 × 0.2 adds an initial 800 to velocity.x.
			if (position.x > world.leftPlayer.position.x) {
				pushForce = 4000;
			} else {
				pushForce = -4000;
			}
		} else {
			world.callback.onKnockout();
			if (position.x > world.leftPlayer.position.x) {
				pushForce = 16000;
			} else {
				pushForce = -16000;
			}
		}
		pushVelocity = 0.2f;
	}
	
	public void startAttack() {
		if (attacking == false) {
			attacking = true;
			attackTime = 0.0f;
			attackCooldown = 0.5f;
			
			// Damage is dealt once, at the start of the swing, and only if the player is in reach.
			if (isPlayerInReach()) {
				world.leftPlayer.takeHit();
			}
		}
	}
	
	public void reverse() {
		direction *= -1;
	}
	
	public void startFalling() {
		state = 3;
		stateTime = 0.0f;
	}
	
	public void land() {
		velocity.y = 0.0f;
		if (state == 3) {
			state = 0;
			stateTime = 0.0f;
		}
	}
	
	public void stop() {
		velocity.y = 0.0f;
		velocity.x = 0.0f;
		// With speed at zero, velocity.x in step keeps only the push term; in this class speed is
		// otherwise set only by the constructor.
		speed = 0.0f;
		state = 0;
		stateTime = 0.0f;
	}

	public void die() {
		velocity.y = 0.0f;
		velocity.x = 0.0f;
		speed = 0.0f;
		lives = 0;
		state = 4;
		stateTime = 0.0f;
	}
	
	protected void checkFall() {
		// The enemy dies once its top edge drops below y 0.
		if (top < 0.0f && state != 4) {
			die();
		}
	}
}
