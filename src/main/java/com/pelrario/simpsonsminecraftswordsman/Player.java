/*
 * Runs the user's fighter. move maps a per-frame input value through scaleTilt and uses it to pick
 * direction and the stand, walk or run state. It then sets horizontal velocity from the input and
 * a decaying knockback, counts down the attack cooldown, applies gravity unless platform is set,
 * and moves the body. startAttack strikes world.rightPlayer through its takeHit when it is in
 * reach.
 */
package com.pelrario.simpsonsminecraftswordsman;

import com.pelrario.framework.DynamicGameObject;
import com.pelrario.framework.GameObject;

public class Player extends DynamicGameObject {
	GameField world;
	// 0 stand, 1 walk, 2 run, 3 fall, 4 dead
	int state;
	float stateTime;
	int direction;
	float moveSpeed;
	float pushVelocity;
	int pushForce;
	int lives;
	GameObject platform;
	
	boolean attacking;
	float attackTime;
	float attackCooldown;
	
	public Player(GameField world, float x, float y) {
		super(x, y, 16, 96);
		this.world = world;
		state = 3;
		stateTime = 0.0f;
		direction = 1;
		moveSpeed = 32.0f;
		pushVelocity = 0.0f;
		pushForce = 0;
		lives = 10;
		platform = null;
		
		attacking = false;
		attackTime = 0.0f;
		attackCooldown = 0.0f;
	}
	
	/**
	 * Inputs within ±1 become 0; larger ones are scaled by 1.5 and capped at ±5, so 1.2 gives 1.8
	 * and 4 gives 5.
	 */
	private float scaleTilt(float velocity) {
		if (velocity > 1.0f) {
			velocity *= 1.5f;
			if (velocity > 5.0f) velocity = 5.0f;
		} else if (velocity < -1.0f) {
			velocity *= 1.5f;
			if (velocity < -5.0f) velocity = -5.0f;
		}
		
		if (velocity <= 1.0f && velocity >= -1.0f) {
			return 0.0f;
		} else {
			return velocity;
		}
	}
	
	private boolean isEnemyInReach() {
		float distanceX = position.x - world.rightPlayer.position.x;
		float distanceY = position.y - world.rightPlayer.position.y;
		
		if (distanceX < 0) distanceX *= -1;
		if (distanceY < 0) distanceY *= -1;
		
		// Reach needs the player to face the rival and be under 80 apart horizontally and under 96
		// vertically.
		if (((direction == 1 && position.x < world.rightPlayer.position.x) ||
			(direction == -1 && position.x > world.rightPlayer.position.x)) &&
			(distanceX < 80 && distanceY < 96)) {
			return true;
		} else {
			return false;
		}
	}
	
	private void checkFall() {
		// move calls this only while state is not 4.
		if (top < 0.0f) {
			die();
		}
	}
	
	private void releasePlatform() {
		// The platform is dropped once the body lies wholly past either side of it.
		if (left > platform.right || right < platform.left) {
			platform = null;
		}
	}
	
	public void move(float deltaTime, float velocity) {
		stateTime += deltaTime;
		
		if (state != 4) {
			// A full input of 5 at moveSpeed 32 later gives a velocity.x of 160.
			velocity = scaleTilt(velocity);
			
			// set direction
			if (velocity > 0.0f) direction = 1;
			else if (velocity < 0.0f) direction = -1;
		
			// fall
			if (state != 3 && this.velocity.y < 0.0f) {
				startFalling();
			}
		
			// go to stationary
			if ((state == 1 || state == 2) && velocity == 0.0f) {
				state = 0;
				stateTime = 0.0f;
			}
			
			// go to walking
			if ((state == 0 || state == 2) &&
				((velocity > 1.0f && velocity < 2.0f) || (velocity < -1.0f && velocity > -2.0f))) {
				// After scaling, walking needs 1 to 2 and running needs 2 or more, so raw 1.2
				// (1.8) walks and raw 1.4 (2.1) runs.
				state = 1;
			}
			
			// go to running
			if ((state == 0 || state == 1) &&
				(velocity >= 2.0f || velocity <= -2.0f)) {
				state = 2;
			}
			
			checkFall();
			
			// The push term decays from 0.2 to 0 over 0.2 s. With pushForce 4000 it starts at
			// 800.
			this.velocity.x = (velocity * moveSpeed) + (pushVelocity * pushForce);
			if (pushVelocity > 0.0f) {
				pushVelocity -= deltaTime;
				if (pushVelocity < 0.0f) {
					pushVelocity = 0.0f;
				}
			}
			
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
			this.velocity.add(0, -640.0f * deltaTime);
		} else {
			this.velocity.y = 0.0f;
		}
		position.add(this.velocity.x * deltaTime, this.velocity.y * deltaTime);
		updateBounds();
	}
	
	/**
	 * Called when the rival's attack lands. lives starts at 10, so hits 1 to 9 push by 4000
	 * and the tenth and later push by 16000, always away from the rival.
	 */
	public void takeHit() {
		lives--;
		if (lives > 0) {
			world.callback.onHit();
			if (position.x > world.rightPlayer.position.x) {
				pushForce = 4000;
			} else {
				pushForce = -4000;
			}
		} else {
			world.callback.onKnockout();
			if (position.x > world.rightPlayer.position.x) {
				pushForce = 16000;
			} else {
				pushForce = -16000;
			}
		}
		pushVelocity = 0.2f;
	}
	
	public void startAttack() {
		// A dead player can't start a swing. A live one hits at once if the rival is in reach,
		// then waits out the 0.5 s cooldown.
		if (attacking == false && state != 4) {
			attacking = true;
			attackTime = 0.0f;
			attackCooldown = 0.5f;
			
			if (isEnemyInReach()) {
				world.rightPlayer.takeHit();
			}
		}
	}
	
	public void land() {
		velocity.y = 0.0f;
		if (state == 3) {
			// Landing goes to walking; move drops to standing on the next step if the input is 0.
			state = 1;
			stateTime = 0.0f;
		}
	}
	
	public void startFalling() {
		// Upward speed is cancelled so the fall starts at once.
		if (velocity.y > 0.0f) {
			velocity.y = 0.0f;
		}
		state = 3;
		stateTime = 0.0f;
	}

	public void die() {
		velocity.x = 0.0f;
		velocity.y = 0.0f;
		moveSpeed = 0.0f;
		lives = 0;
		state = 4;
		stateTime = 0.0f;
	}
}
