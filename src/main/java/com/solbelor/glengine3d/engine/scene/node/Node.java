/*
 * Holds the scene tree, its per-frame pass and its touch routing. frame() walks the tree
 * depth-first, parent before children, so each child reads the world position and scale its parent
 * computed in the same frame. Touch hit-testing uses those cached world values, so it sees the
 * placement from the last frame. Only the root's pressed field routes later events of a touch.
 * Pause is pushed down to every descendant, while visibility stays on the node and every walk
 * stops at a hidden one. The geometry getters work in the parent's local units; contains works in
 * world units.
 */
package com.solbelor.glengine3d.engine.scene.node;

import com.solbelor.glengine3d.core.animation.listener.EndListener;
import com.solbelor.glengine3d.core.animation.listener.StartListener;
import com.solbelor.glengine3d.core.event.action.KeyAction;
import com.solbelor.glengine3d.sprite.FrameAnimation;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.sprite.frame.TextureSequence;
import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.glengine3d.engine.event.listener.TouchListener;
import com.solbelor.glengine3d.engine.input.TouchEvent;
import com.solbelor.glengine3d.graphics.sprite.Sprite;
import com.solbelor.glengine3d.scene.render.RenderContext;
import com.solbelor.glengine3d.texture.Texture;
import com.solbelor.glengine3d.texture.TextureRegion;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene-graph node: a group of children and, through its subclasses, a sprite or a label.
 * Positions are local to the parent in the 854x480 y-up virtual screen, and x/y is the centre.
 * Velocities are added to the position once per update tick. Each frame the view calls
 * {@link #frame()} on the root: velocity and update listeners (unless paused), then the world
 * transform goes into renderState, then {@link #update()}, which leaves use to queue their draw.
 */
public class Node
{
	/** Tag of children added without one; no caller's tag matches it. */
	private static final int NO_TAG = Integer.MIN_VALUE;

	/**
	 * The per-node draw state. frame() writes the world centre, the world scale (into width and
	 * height) and the flip; setColor and the press effect write the colour.
	 */
	protected final Sprite renderState = new Sprite();
	protected boolean useDepth;
	/** Set by pause() and cleared by resume() for the whole subtree. */
	protected boolean paused;

	private Node parent;
	private final ArrayList<Node> children = new ArrayList<Node>();
	private int tag = NO_TAG;

	/**
	 * velocityX and velocityY are virtual units added once per frame. The Clock's elapsed time is
	 * not used, so the speed follows the frame rate.
	 */
	private float x, y, width, height, scale = 1f, velocityX, velocityY;
	/**
	 * hasBounds switches every geometry getter from width, height and scale to the explicit box.
	 * Nothing here clears it.
	 */
	private boolean visible = true, flipped, touchEnabled, pressEffect, hasBounds;
	private float boundsX, boundsY, boundsWidth, boundsHeight;
	/**
	 * Written only by frame(). A node that has not yet been through frame keeps world 0,0 and
	 * scale 1 for hit tests.
	 */
	private float parentScale = 1f, worldX, worldY, worldScale = 1f;

	private final ArrayList<UpdateListener> updateListeners = new ArrayList<UpdateListener>();
	private final ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>();
	private final ArrayList<StartListener> startListeners = new ArrayList<StartListener>();
	private final ArrayList<EndListener> endListeners = new ArrayList<EndListener>();
	private ClickListener clickListener;
	private KeyAction keyAction;
	/** On the root: the node a touch-down landed on, until the touch ends. */
	private Node pressed;

	// ---------------------------------------------------------------- tree

	/** A new visible empty group, already attached as the last child. */
	public Node createChild()
	{
		Node n = new Node();
		addChild(n);
		return n;
	}

	/**
	 * Re-parents: a node already in a tree is taken out of it first, so it is never listed twice.
	 * The node takes the parent's pause state.
	 */
	public final void addChild(Node node)
	{
		addChild(node, NO_TAG);
	}

	public final void addChild(Node node, int tag)
	{
		// Adding a node to its current parent therefore moves it to the end of the list, on top.
		node.removeFromParent();
		// The plain addChild resets the tag to NO_TAG.
		node.tag = tag;
		node.parent = this;
		// The parent's state wins. For example, a paused node moved under a running parent is
		// resumed together with its whole subtree.
		if (paused)
		{
			node.pause();
		}
		else if (node.paused)
		{
			node.resume();
		}
		children.add(node);
	}

	/**
	 * Returns the first match in list order, which is the lowest in drawing order.
	 */
	public final Node findChild(int tag)
	{
		for (int i = 0; i < children.size(); i++)
		{
			if (children.get(i).tag == tag)
			{
				return children.get(i);
			}
		}
		return null;
	}

	/**
	 * Appends to out without clearing it.
	 */
	public final void collectChildren(int tag, ArrayList out)
	{
		for (int i = 0; i < children.size(); i++)
		{
			if (children.get(i).tag == tag)
			{
				out.add(children.get(i));
			}
		}
	}

	/** Removes the first child with the tag and returns it, or null when there is none. */
	public final Node removeChild(int tag)
	{
		Node n = findChild(tag);
		if (n != null)
		{
			n.removeFromParent();
		}
		return n;
	}

	public final void removeChildren(int tag, ArrayList out)
	{
		// The index only moves when nothing is removed, since a removal shifts later children down
		// into slot i.
		for (int i = 0; i < children.size();)
		{
			Node n = children.get(i);
			if (n.tag == tag)
			{
				children.remove(i);
				// The parent link is cleared directly, without a second list search. Detached
				// nodes keep their pause flag.
				n.parent = null;
				out.add(n);
			}
			else
			{
				i++;
			}
		}
	}

	public final void removeAllChildren(ArrayList out)
	{
		// Detached children keep their pause flag and tag.
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).parent = null;
			out.add(children.get(i));
		}
		children.clear();
	}

	public final void removeFromParent()
	{
		if (parent != null)
		{
			// Node does not override equals, so the node is removed by identity.
			parent.children.remove(this);
			parent = null;
		}
	}

	public final int getChildCount()
	{
		return children.size();
	}

	/** Moves this node to the end of its parent's list, so it is drawn on top. */
	public final void bringToFront()
	{
		Node p = parent;
		if (p != null)
		{
			p.children.remove(this);
			p.children.add(this);
		}
	}

	public final SingleFrameSprite addSprite(TextureRegion region)
	{
		// The sprite is attached before it is returned, so the caller only positions it.
		SingleFrameSprite s = new SingleFrameSprite(region);
		addChild(s);
		return s;
	}

	/** The four numbers are a pixel rectangle inside the texture. */
	public final SingleFrameSprite addSprite(Texture texture, float x, float y, float w, float h)
	{
		SingleFrameSprite s = new SingleFrameSprite(texture, x, y, w, h);
		addChild(s);
		return s;
	}

	public final FrameAnimation createAnimation(TextureSequence[] sequences)
	{
		FrameAnimation a = new FrameAnimation(sequences);
		addChild(a);
		return a;
	}

	// ---------------------------------------------------------------- state

	public final void setVisible(boolean visible)
	{
		// The flag is not pushed down. A hidden node hides its subtree because frame, hit,
		// dispatchRaw and findKeyAction all stop there.
		this.visible = visible;
	}

	public final boolean isVisible()
	{
		return visible;
	}

	/** Stops velocity, listeners and animation in the subtree; it is still drawn. */
	public final void pause()
	{
		// Children added later get the flag through addChild.
		paused = true;
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).pause();
		}
	}

	public final void resume()
	{
		paused = false;
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).resume();
		}
	}

	/** Per-node hook of each frame, after the world transform is in renderState. */
	public void update()
	{
	}

	public final void enableTouch()
	{
		// Without a click listener the node still becomes the pressed target and swallows the
		// touch, and its start and end listeners still run.
		touchEnabled = true;
	}

	// ---------------------------------------------------------------- position and size

	public final void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public final void translate(float dx, float dy)
	{
		x += dx;
		y += dy;
	}

	public final void setCenter(float cx, float cy)
	{
		// With bounds, the centre differs from x. For example, bounds (0, 0, 100, 50) and x = 10
		// give a centre of 60, so setCenter(200, …) moves x by 140 to 150.
		translate(cx - getCenterX(), cy - getCenterY());
	}

	public final void setTopLeft(float left, float top)
	{
		// For a 100×40 node at scale 1 without bounds, left is x − 50 and top is y + 20, so
		// setTopLeft(0, 480) puts it at (50, 460).
		translate(left - getLeft(), top - getTop());
	}

	public final void alignTopRight(float right, float top)
	{
		translate(right - getRight(), top - getTop());
	}

	public final void setLeftBottom(float left, float bottom)
	{
		translate(left - getLeft(), bottom - getBottom());
	}

	public final void setScale(float scale)
	{
		this.scale = scale;
	}

	public final void scale(float factor)
	{
		// Multiplies the current scale, where setScale replaces it.
		scale *= factor;
	}

	/** Unscaled size; the bounds are this times the scale, centred on x/y, unless setBounds is used. */
	public final void setSize(float width, float height)
	{
		// Ignored for geometry once setBounds has been called.
		this.width = width;
		this.height = height;
	}

	/** A box relative to the node's origin: left and bottom offsets, width and height. */
	public final void setBounds(float x, float y, float w, float h)
	{
		// The box is not multiplied by the node's own scale; contains scales it only by the
		// parent's world scale.
		hasBounds = true;
		boundsX = x;
		boundsY = y;
		boundsWidth = w;
		boundsHeight = h;
	}

	public final void setVelocity(float vx, float vy)
	{
		velocityX = vx;
		velocityY = vy;
	}

	public final float getVelocityX()
	{
		return velocityX;
	}

	public final float getVelocityY()
	{
		return velocityY;
	}

	public final void flip()
	{
		flipped = !flipped;
	}

	public final boolean isFlipped()
	{
		return flipped;
	}

	public void setColor(float r, float g, float b, float a)
	{
		renderState.red = r;
		renderState.green = g;
		renderState.blue = b;
		renderState.alpha = a;
	}

	public final float getX()
	{
		return x;
	}

	public final float getY()
	{
		return y;
	}

	public final float getRotation()
	{
		// Nodes never rotate; this always returns 0.
		return 0f;
	}

	public final float getWidth()
	{
		// For example, width 100 at scale 0.5 gives 50.
		return hasBounds ? boundsWidth : width * scale;
	}

	public final float getHeight()
	{
		return hasBounds ? boundsHeight : height * scale;
	}

	private float offsetLeft()
	{
		// Centred by default: width 100 at scale 2 starts 100 units left of x.
		return hasBounds ? boundsX : -width * scale / 2f;
	}

	private float offsetBottom()
	{
		return hasBounds ? boundsY : -height * scale / 2f;
	}

	public final float getLeft()
	{
		return x + offsetLeft();
	}

	public final float getRight()
	{
		return getLeft() + getWidth();
	}

	public final float getBottom()
	{
		return y + offsetBottom();
	}

	public final float getTop()
	{
		return getBottom() + getHeight();
	}

	public final float getCenterX()
	{
		return getLeft() + getWidth() / 2f;
	}

	public final float getCenterY()
	{
		return getBottom() + getHeight() / 2f;
	}

	// ---------------------------------------------------------------- listeners

	public final void addUpdateListener(UpdateListener l)
	{
		updateListeners.add(l);
	}

	/** Raw touch listeners see every touch no pressed node took, while the node is visible. */
	public final void addTouchListener(TouchListener l)
	{
		touchListeners.add(l);
	}

	/** Also makes the node take touches inside its bounds. */
	public final void setClickListener(ClickListener l)
	{
		clickListener = l;
		touchEnabled = true;
	}

	/** Darkens the node while it is pressed. */
	public final void enablePressEffect()
	{
		pressEffect = true;
	}

	public final void addStartListener(StartListener l)
	{
		startListeners.add(l);
	}

	public final void addEndListener(EndListener l)
	{
		endListeners.add(l);
	}

	public final void setKeyAction(KeyAction action)
	{
		keyAction = action;
	}

	// ---------------------------------------------------------------- frame, input

	/** One update tick and draw queueing of the subtree; the view calls it on the root each frame. */
	public final void frame()
	{
		// A hidden node skips everything below: no movement, listeners, transform or draw queueing
		// for its subtree.
		if (!visible)
		{
			return;
		}
		if (!paused)
		{
			// Velocity is applied first, so update listeners see the moved position.
			x += velocityX;
			y += velocityY;
			for (int i = 0; i < updateListeners.size(); i++)
			{
				updateListeners.get(i).onUpdate();
			}
			// A listener may hide the node. Checking again keeps a node hidden this tick from
			// being queued for drawing.
			if (!visible)
			{
				return;
			}
		}
		if (parent != null)
		{
			parentScale = parent.worldScale;
			// Example: a parent at world (100, 50) with world scale 2, and a child at (10, 5),
			// gives the child world (120, 60).
			worldX = parent.worldX + x * parentScale;
			worldY = parent.worldY + y * parentScale;
		}
		else
		{
			parentScale = 1f;
			worldX = x;
			worldY = y;
		}
		worldScale = parentScale * scale;
		renderState.x = worldX;
		renderState.y = worldY;
		// These hold the world scale factor, not a size.
		renderState.width = worldScale;
		renderState.height = worldScale;
		renderState.flipX = flipped;
		// update() runs once renderState is current. Children run after it, so what they queue is
		// drawn on top.
		update();
		for (int i = 0; i < children.size(); i++)
		{
			children.get(i).frame();
		}
	}

	private boolean contains(float px, float py)
	{
		// Uses the world values from the last frame. Example: worldX 120, parentScale 2, no
		// bounds, width 20 at scale 1 gives a left edge of 120 − 10 × 2 = 100.
		float left = worldX + offsetLeft() * parentScale;
		float bottom = worldY + offsetBottom() * parentScale;
		return px >= left && px <= left + getWidth() * parentScale && py >= bottom
				&& py <= bottom + getHeight() * parentScale;
	}

	/** The topmost visible touch-enabled node under the point, children before their parent. */
	private Node hit(float px, float py)
	{
		if (!visible)
		{
			return null;
		}
		// Later children are drawn on top, so they are tested first.
		for (int i = children.size() - 1; i >= 0; i--)
		{
			Node n = children.get(i).hit(px, py);
			if (n != null)
			{
				return n;
			}
		}
		// A parent is hit only when no child is. Paused nodes can still be hit.
		return touchEnabled && contains(px, py) ? this : null;
	}

	private boolean dispatchRaw(TouchEvent e)
	{
		if (!visible)
		{
			return false;
		}
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (children.get(i).dispatchRaw(e))
			{
				return true;
			}
		}
		for (int i = 0; i < touchListeners.size(); i++)
		{
			if (touchListeners.get(i).onTouch(e))
			{
				return true;
			}
		}
		return false;
	}

	private void pressStart()
	{
		if (pressEffect)
		{
			// pressEnd divides by the same factor, so each start must be matched by one end to
			// bring the colour back.
			renderState.red *= 0.7f;
			renderState.green *= 0.7f;
			renderState.blue *= 0.7f;
		}
		for (int i = 0; i < startListeners.size(); i++)
		{
			startListeners.get(i).onStart();
		}
	}

	private void pressEnd()
	{
		if (pressEffect)
		{
			renderState.red /= 0.7f;
			renderState.green /= 0.7f;
			renderState.blue /= 0.7f;
		}
		for (int i = 0; i < endListeners.size(); i++)
		{
			endListeners.get(i).onEnd();
		}
	}

	/**
	 * Called on the root with a touch in virtual units. A touch-down on a touch-enabled node
	 * starts its press; that node then takes the touch until it ends, and an up inside it clicks.
	 * Touches that no node took go to the raw touch listeners, topmost first, until one returns
	 * true.
	 */
	public final void dispatchTouch(TouchEvent e)
	{
		int action = e.getAction();
		if (action == TouchEvent.ACTION_DOWN)
		{
			// A new down while a press is open ends the old press without a click.
			if (pressed != null)
			{
				pressed.pressEnd();
			}
			// Stored on the node this is called on, which is the root.
			pressed = hit(e.getX(), e.getY());
			if (pressed != null)
			{
				pressed.pressStart();
				// A down that lands on a node never reaches the raw listeners.
				return;
			}
		}
		else if (pressed != null)
		{
			if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL)
			{
				Node p = pressed;
				// Cleared before any listener runs, so a listener that dispatches again finds no
				// open press.
				pressed = null;
				p.pressEnd();
				// A click needs an up, not a cancel, on a node that is still visible and inside
				// its current bounds. Dragging off and releasing gives no click.
				if (action == TouchEvent.ACTION_UP && p.clickListener != null && p.visible && p.contains(e.getX(), e.getY()))
				{
					p.clickListener.onClick();
				}
			}
			// While a press is open, moves and other actions stop here.
			return;
		}
		// Reached by a down that hit nothing, and by any non-down event with no press open.
		dispatchRaw(e);
	}

	/** The key action of the first visible node that has one, or null. */
	public final KeyAction findKeyAction()
	{
		if (!visible)
		{
			return null;
		}
		// A node's own action comes before its children's, so a parent's action hides those below
		// it. Children are searched topmost first.
		if (keyAction != null)
		{
			return keyAction;
		}
		for (int i = children.size() - 1; i >= 0; i--)
		{
			KeyAction a = children.get(i).findKeyAction();
			if (a != null)
			{
				return a;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- immediate GL drawing

	/** Moves the GL model-view matrix to this node's world place and scale (quad batches). */
	public final void applyTransform(GL10 gl)
	{
		// Uses the world values cached by the last frame().
		gl.glTranslatef(worldX, worldY, 0f);
		gl.glScalef(worldScale, worldScale, 1f);
	}

	/** Hook of an immediate-drawing pass; nodes drawn through BatchRenderer do nothing here. */
	public void render(RenderContext renderContext)
	{
	}
}
