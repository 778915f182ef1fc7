package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.internal.util.IState;
import com.android.internal.util.State;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The handler a {@link StateMachine} runs on. It keeps the tree of states, the active branch from
 * the root to the current state, the pending destination set by transitionTo and the messages
 * deferred until the next transition. A message with what -1 and obj QUIT_ARG quits the machine.
 */
public final class StateHandler extends Handler {
    public static final Object QUIT_ARG = new Object();
    private static final int QUIT_CMD = -1;
    private static final Object INIT_ARG = new Object();
    private static final int INIT_CMD = -2;

    public final StateMachine machine;
    public State initialState;
    public State destState;
    public Message currentMessage;
    public boolean hasQuit = false;
    private boolean constructionCompleted = false;
    private final HashMap<State, StateNode> nodes = new HashMap<>();
    /** The active branch, root first; activeTop is the index of the current state. */
    private StateNode[] activeBranch;
    private int activeTop = -1;
    private StateNode[] scratch;
    private int scratchCount;
    private final ArrayList<Message> deferred = new ArrayList<>();
    private final State quittingState = new State() {
        @Override
        public boolean processMessage(Message message) {
            return false;
        }
    };

    public StateHandler(Looper looper, StateMachine machine) {
        super(looper);
        this.machine = machine;
        addState(this.quittingState, null);
    }

    final StateNode addState(State state, State parent) {
        StateNode parentNode = null;
        if (parent != null) {
            parentNode = this.nodes.get(parent);
            if (parentNode == null) {
                parentNode = addState(parent, null);
            }
        }
        StateNode node = this.nodes.get(state);
        if (node == null) {
            node = new StateNode();
            this.nodes.put(state, node);
        }
        if (node.parent != null && node.parent != parentNode) {
            throw new RuntimeException("state already added");
        }
        node.state = state;
        node.parent = parentNode;
        node.active = false;
        return node;
    }

    final void completeConstruction() {
        int maxDepth = 0;
        for (StateNode node : this.nodes.values()) {
            int depth = 0;
            for (StateNode n = node; n != null; n = n.parent) {
                depth++;
            }
            if (maxDepth < depth) {
                maxDepth = depth;
            }
        }
        this.activeBranch = new StateNode[maxDepth];
        this.scratch = new StateNode[maxDepth];
        setupInitialBranch();
        sendMessageAtFrontOfQueue(obtainMessage(INIT_CMD, INIT_ARG));
    }

    private void setupInitialBranch() {
        StateNode node = this.nodes.get(this.initialState);
        this.scratchCount = 0;
        while (node != null) {
            this.scratch[this.scratchCount] = node;
            node = node.parent;
            this.scratchCount++;
        }
        this.activeTop = -1;
        moveScratchToActive();
    }

    /** Puts the scratch nodes (deepest first) on the active branch; returns the first new index. */
    private int moveScratchToActive() {
        int start = this.activeTop + 1;
        int j = start;
        for (int i = this.scratchCount - 1; i >= 0; i--) {
            this.activeBranch[j] = this.scratch[i];
            j++;
        }
        this.activeTop = j - 1;
        return start;
    }

    final IState getCurrentState() {
        if (this.activeTop < 0) {
            return null;
        }
        return this.activeBranch[this.activeTop].state;
    }

    public final String getCurrentStateName() {
        IState state = getCurrentState();
        return state == null ? "(null)" : state.getName();
    }

    final void deferMessage(Message message) {
        Message copy = obtainMessage();
        copy.copyFrom(message);
        this.deferred.add(copy);
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.hasQuit) {
            return;
        }
        this.currentMessage = message;
        if (this.constructionCompleted || (message.what == QUIT_CMD && message.obj == QUIT_ARG)) {
            processMsg(message);
        } else if (message.what == INIT_CMD && message.obj == INIT_ARG) {
            this.constructionCompleted = true;
            invokeEnter(0);
        } else {
            throw new RuntimeException("StateMachine.handleMessage: the start method not called, received msg: " + message);
        }
        performTransitions();
    }

    /** Offers message to the current state and then to its parents until one handles it. */
    private void processMsg(Message message) {
        if (message.what == QUIT_CMD && message.obj == QUIT_ARG) {
            this.destState = this.quittingState;
            return;
        }
        StateNode node = this.activeBranch[this.activeTop];
        while (!node.state.processMessage(message)) {
            node = node.parent;
            if (node == null) {
                this.machine.unhandledMessage(message);
                break;
            }
        }
    }

    /** Runs the exits and enters for transitionTo calls made while handling a message. */
    private void performTransitions() {
        State dest = null;
        while (this.destState != null) {
            dest = this.destState;
            this.destState = null;
            StateNode common = setupScratchForDest(dest);
            invokeExit(common);
            int start = moveScratchToActive();
            invokeEnter(start);
            moveDeferredToFront();
        }
        if (dest == null) {
            return;
        }
        if (dest == this.quittingState) {
            cleanupAfterQuitting();
        }
    }

    /** Fills scratch with dest and its parents up to the first one already active. */
    private StateNode setupScratchForDest(State dest) {
        this.scratchCount = 0;
        StateNode node = this.nodes.get(dest);
        do {
            this.scratch[this.scratchCount++] = node;
            node = node.parent;
        } while (node != null && !node.active);
        return node;
    }

    private void invokeExit(StateNode common) {
        while (this.activeTop >= 0 && this.activeBranch[this.activeTop] != common) {
            StateNode node = this.activeBranch[this.activeTop];
            node.state.exit();
            node.active = false;
            this.activeTop--;
        }
    }

    private void invokeEnter(int start) {
        for (int i = start; i <= this.activeTop; i++) {
            this.activeBranch[i].state.enter();
            this.activeBranch[i].active = true;
        }
    }

    private void moveDeferredToFront() {
        for (int i = this.deferred.size() - 1; i >= 0; i--) {
            sendMessageAtFrontOfQueue(this.deferred.get(i));
        }
        this.deferred.clear();
    }

    private void cleanupAfterQuitting() {
        if (this.machine.thread != null) {
            getLooper().quit();
            this.machine.thread = null;
        }
        this.machine.stateHandler = null;
        this.currentMessage = null;
        this.deferred.clear();
        this.nodes.clear();
        this.initialState = null;
        this.destState = null;
        this.hasQuit = true;
        this.machine.onQuitting();
    }
}
