/*
 * Each HTTP request is decoded with SrvRequest, answered inside a lock on the server, and encoded
 * back under the op number that the reply's first field holds. The answer first checks the client
 * version, then handles login or account creation, then finds the account by the uid in the second
 * parameter and acts on its table. No timer moves a table: advance runs on each ping, action or
 * unseat, so hands start, end and let the opponent act only while clients keep calling. A hand
 * goes from deal through put and apply to progress, which opens streets or calls endHand. endHand
 * sets endPending on each human seat, so that seat's next ping returns the end-of-hand reply once,
 * and a waiting table does not deal until every such seat has had it. Clients send the action and
 * chat counts they already hold and receive only the entries after them; actionBase keeps action
 * numbers rising across hands even though each deal clears the list.
 */
package com.zaltanex.game.poker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the game's poker server, which this project does not hold: a small server on
 * 127.0.0.1 that keeps its state in memory and answers each operation that the client sends with
 * the fields that the client reads, in the client's own SrvRequest encoding. It holds accounts,
 * three tables, each with a stand-in opponent that checks or calls, and a plain dealer: blinds, two
 * cards each, the flop, the turn and the river after each round of bets, then the showdown.
 *
 * Winner rule: cards count only by groups of equal rank. Four of a kind beats a full house, which
 * beats three of a kind, then two pairs, a pair, a high card; within a kind the higher ranks win,
 * group by group. Straights and flushes are not counted. Equal hands share the bank.
 */
public final class PokerServer implements HttpHandler {
    public static final long START_MONEY = 2000;
    static final long BOT_MONEY = 5000;
    static final int SEATS = 8;
    static final int BOT_SEAT = 4;
    static final String[][] SMS = {{"1121", "PKR1", "30 руб", "1000"}, {"1121", "PKR2", "60 руб", "2500"},
            {"4161", "PKR3", "150 руб", "7000"}};

    /** The client version expected; a request from another one gets op 14. */
    public String version = Client.version;
    /** Sent once, as op 16, in place of the reply to a ping. */
    public String message;
    /** Seconds that a turn lasts at every table. */
    public int turnSeconds = 30;
    /** How long the end of a hand shows, then how long the table waits before dealing again. */
    public long showMs = 3000, waitMs = 1000;

    private final Random random;
    private final List<Account> accounts = new ArrayList<>();
    private final List<Table> tables = new ArrayList<>();
    private HttpServer http;
    private int nextUid = 1000;

    public static final class Account {
        public String login, psw, uid, nick;
        public int avatar;
        public long money, wins;
        public Table table;
        public Seat seat;
    }

    public static final class Seat {
        final Account acc;
        final String name;
        final int avatar;
        public long stack;
        long bet, put, win;
        final int[] cards = new int[2];
        final int[] five = new int[5];
        int comb, bank;
        boolean inHand, folded, acted, endPending;

        Seat(Account acc, String name, int avatar, long stack) {
            this.acc = acc;
            this.name = name;
            this.avatar = avatar;
            this.stack = stack;
        }
    }

    public final class Table {
        public final int id;
        final String name;
        final int bet, time;
        final long min, max;
        public final Seat[] seats = new Seat[SEATS];
        public int state = GamePaint.GAMEST_WAIT;
        int dealer = -1, turn = -1, shown, actionBase, endState;
        long high, pot, turnStart, endTime;
        final int[] board = new int[5];
        final List<long[]> actions = new ArrayList<>();
        final List<String[]> chat = new ArrayList<>();
        final List<Long> banks = new ArrayList<>();

        Table(int id, String name, int bet, long min, long max) {
            this.id = id;
            this.name = name;
            this.bet = bet;
            this.min = min;
            this.max = max;
            this.time = turnSeconds;
            seats[BOT_SEAT] = new Seat(null, "Бот-" + id, 3, BOT_MONEY);
        }

        String[] fields() {
            return new String[]{"" + id, name, "" + bet, "" + min, "" + max, "" + time, "" + seated(this).size()};
        }
    }

    public PokerServer(long seed) {
        random = new Random(seed);
    }

    /**
     * Starts answering on the port; started again after stop, it keeps its accounts and tables.
     */
    public PokerServer start(int port) throws IOException {
        if (tables.isEmpty()) {
            tables.add(new Table(1, "Новички", 20, 100, 2000));
            tables.add(new Table(2, "Любители", 50, 500, 5000));
            tables.add(new Table(3, "Профи", 200, 4000, 40000));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized Account addAccount(String login, String psw, long money) {
        Account a = new Account();
        a.login = login;
        a.psw = psw;
        a.nick = login;
        a.uid = String.valueOf(nextUid++);
        a.money = money;
        accounts.add(a);
        return a;
    }

    public synchronized Account account(String login) {
        for (Account a : accounts)
            if (a.login.equals(login))
                return a;
        return null;
    }

    public synchronized Table table(int id) {
        for (Table t : tables)
            if (t.id == id)
                return t;
        return null;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] data = SrvRequest.decode(ex.getRequestBody().readAllBytes());
        byte[] out;
        synchronized (this) {
            String[] reply = answer(data[0], SrvRequest.getParams(data));
            out = SrvRequest.code(Integer.parseInt(reply[0]), reply);
        }
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String[] r(int op, Object... f) {
        String[] s = new String[f.length + 1];
        s[0] = String.valueOf(op);
        for (int i = 0; i < f.length; i++)
            s[i + 1] = String.valueOf(f[i]);
        return s;
    }

    private static String[] r(int op, List<String> f) {
        return r(op, f.toArray());
    }

    private String[] answer(int op, String[] p) {
        if (!p[0].substring(0, p[0].lastIndexOf(':')).equals(version))
            return r(Client.OP_NEW_VERSION, T.HTTP_200, "market://details?id=com.zaltanex.game.poker");
        if (op == Client.OP_LOGIN) {
            Account a = account(p[1]);
            return a == null || !a.psw.equals(p[2]) ? r(op, "403") : loginReply(op, a);
        }
        if (op == Client.OP_CREATE_ACC) {
            if (p[1].isEmpty() || p[2].isEmpty())
                return r(op, "501");
            return account(p[1]) != null ? r(op, "502") : loginReply(op, addAccount(p[1], p[2], START_MONEY));
        }
        Account a = null;
        for (Account x : accounts)
            if (x.uid.equals(p[1]))
                a = x;
        if (a == null)
            return r(op, "404");
        Table t = a.table;
        switch (op) {
        case Client.OP_SELECT_AVATAR_ID:
            return nick(a, p[2].trim(), Integer.parseInt(p[3]));
        case Client.OP_GETBALANS:
            return r(op, T.HTTP_200, a.money);
        case Client.OP_INVITE:
            return r(op, T.HTTP_200, "Играй со мной в покер! Мой номер игрока: " + a.uid);
        case Client.OP_RATING:
            return rating(Integer.parseInt(p[2]), Integer.parseInt(p[3]));
        case Client.OP_GETTABLES:
            List<String> f = new ArrayList<>(List.of(T.HTTP_200, "" + tables.size()));
            for (Table x : tables)
                f.addAll(Arrays.asList(x.fields()));
            return r(op, f);
        case Client.OP_JOIN2TABLE:
            Table j = table(Integer.parseInt(p[2]));
            if (j == null)
                return r(op, "404");
            if (t != j)
                unseat(a);
            a.table = j;
            f = new ArrayList<>(List.of(T.HTTP_200));
            f.addAll(Arrays.asList(j.fields()));
            return r(op, f);
        case Client.OP_QUICK_START:
            return quickStart(a);
        case Client.OP_TakePlace:
            return takePlace(a, t, Integer.parseInt(p[2]) - 1, Long.parseLong(p[3]));
        case Client.OP_GET_SRVDATA:
            return ping(a, t, Long.parseLong(p[2]), Integer.parseInt(p[3]));
        case Client.OP_SEND_ACT:
            if (a.seat != null && t.state <= GamePaint.GAMEST_SHOW5 && t.turn >= 0 && t.seats[t.turn] == a.seat) {
                apply(t, t.turn, Integer.parseInt(p[2]), Long.parseLong(p[3]));
                advance(t);
            }
            return r(op, T.HTTP_200);
        case Client.OP_CHAT:
            if (t != null)
                t.chat.add(new String[]{a.nick, p[2]});
            return r(op, T.HTTP_200);
        case Client.OP_OUT:
            unseat(a);
            a.table = null;
            return r(op, T.HTTP_200, a.money);
        }
        return r(op, "400");
    }

    private String[] loginReply(int op, Account a) {
        List<String> f = new ArrayList<>(List.of(T.HTTP_200, a.uid, "" + a.avatar, "" + a.money, a.nick, "" + SMS.length));
        for (String[] s : SMS)
            f.addAll(Arrays.asList(s));
        return r(op, f);
    }

    private String[] nick(Account a, String nick, int avatar) {
        if (nick.isEmpty())
            return r(Client.OP_SELECT_AVATAR_ID, "503");
        for (Account x : accounts)
            if (x != a && x.nick.equalsIgnoreCase(nick))
                return r(Client.OP_SELECT_AVATAR_ID, "504");
        a.nick = nick;
        a.avatar = avatar;
        return r(Client.OP_SELECT_AVATAR_ID, T.HTTP_200);
    }

    private String[] rating(int from, int to) {
        List<Account> sorted = new ArrayList<>(accounts);
        sorted.sort((x, y) -> Long.compare(y.money, x.money));
        List<String> rows = new ArrayList<>();
        for (int i = Math.max(0, from); i <= to && i < sorted.size(); i++) {
            Account x = sorted.get(i);
            rows.addAll(List.of("" + (i + 1), x.nick, "" + x.money, "" + x.wins));
        }
        List<String> f = new ArrayList<>(List.of(T.HTTP_200, "" + sorted.size(), "" + rows.size() / 4));
        f.addAll(rows);
        return r(Client.OP_RATING, f);
    }

    private String[] quickStart(Account a) {
        unseat(a);
        String status = "506";
        for (Table t : tables)
            if (t.min <= a.money) {
                status = "507";
                for (int i = 0; i < SEATS; i++)
                    if (t.seats[i] == null) {
                        sit(a, t, i, Math.min(t.max / 2, a.money));
                        return r(Client.OP_QUICK_START, T.HTTP_200, i + 1, t.bet, t.time, t.id, t.name);
                    }
            }
        return r(Client.OP_QUICK_START, status);
    }

    private String[] takePlace(Account a, Table t, int i, long money) {
        String status = T.HTTP_200;
        if (t == null || a.seat != null || i < 0 || i >= SEATS || t.seats[i] != null)
            status = "505";
        else if (money < t.min || money > a.money)
            status = "506";
        else if (money > t.max)
            status = "508";
        else
            sit(a, t, i, money);
        return r(Client.OP_TakePlace, status);
    }

    private void sit(Account a, Table t, int i, long money) {
        a.money -= money;
        a.table = t;
        a.seat = t.seats[i] = new Seat(a, a.nick, a.avatar, money);
    }

    /**
     * Gives the stack back to the account; a player who leaves a hand folds first.
     */
    private void unseat(Account a) {
        Seat s = a.seat;
        if (s == null)
            return;
        Table t = a.table;
        int i = indexOf(t, s);
        if (s.inHand && !s.folded && t.state <= GamePaint.GAMEST_SHOW5)
            apply(t, i, PlayerInfo.FOLD, 0);
        t.pot += s.bet;
        s.bet = 0;
        a.money += s.stack;
        t.seats[i] = null;
        a.seat = null;
        advance(t);
    }

    private String[] ping(Account a, Table t, long actionHad, int chatHad) {
        if (message != null) {
            String m = message;
            message = null;
            return r(Client.OP_ServerMessage, T.HTTP_200, m);
        }
        if (t == null)
            return r(Client.OP_GET_SRVDATA, "404");
        advance(t);
        Seat s = a.seat;
        if (s != null && s.endPending) {
            s.endPending = false;
            return endRound(t, s, actionHad, chatHad);
        }
        if (s != null && s.stack == 0 && !s.inHand) {
            unseat(a);
            if (a.money >= t.min)
                return r(Client.OP_TAKE_MORE_MONEY, T.HTTP_200, a.money);
            a.table = null;
            return r(Client.OP_EXIT, T.HTTP_200, a.money);
        }
        List<Seat> seated = seated(t);
        List<String> f = new ArrayList<>(List.of(T.HTTP_200, "" + t.state, "" + (t.turn + 1), "" + (t.dealer + 1),
                "" + seated.size(), "" + t.high,
                "" + (t.turn < 0 ? 0 : (System.currentTimeMillis() - t.turnStart) / 1000)));
        tail(t, s, f, actionHad, chatHad);
        for (Seat x : seated)
            f.addAll(List.of(x.name, "" + (indexOf(t, x) + 1), "" + x.stack, "" + x.avatar));
        actionsAndChat(t, f, actionHad, chatHad);
        f.add(t.pot > 0 ? "1" : "0");
        if (t.pot > 0)
            f.add("" + t.pot);
        return r(Client.OP_GET_SRVDATA, f);
    }

    private String[] endRound(Table t, Seat own, long actionHad, int chatHad) {
        List<Seat> seated = seated(t);
        List<String> f = new ArrayList<>(List.of(T.HTTP_200, "" + t.endState, "" + (t.dealer + 1), "" + seated.size()));
        tail(t, own, f, actionHad, chatHad);
        for (Seat x : seated) {
            boolean show = t.endState == GamePaint.GAMEST_SHOWALL && x.five[0] != 0;
            f.addAll(List.of("" + (indexOf(t, x) + 1), "" + (show ? x.cards[0] : 0), "" + (show ? x.cards[1] : 0),
                    "" + x.win, "" + (show ? x.comb : 0)));
            for (int c : x.five)
                f.add("" + (show ? c : 0));
            f.addAll(List.of("" + x.stack, "" + x.bank));
        }
        actionsAndChat(t, f, actionHad, chatHad);
        f.add("" + t.banks.size());
        for (long b : t.banks)
            f.add("" + b);
        return r(Client.OP_END_ROUND, f);
    }

    /**
     * The header fields from the board to the chat count, which both replies share.
     */
    private void tail(Table t, Seat own, List<String> f, long actionHad, int chatHad) {
        for (int i = 0; i < 5; i++)
            f.add("" + (i < t.shown ? t.board[i] : 0));
        f.addAll(List.of("" + (own == null ? 0 : own.cards[0]), "" + (own == null ? 0 : own.cards[1]),
                "" + (own == null ? 0 : own.stack), "" + (t.actionBase + t.actions.size() + 1),
                "" + newActions(t, actionHad).size(), "" + (t.chat.size() - Math.min(chatHad, t.chat.size())),
                "" + t.chat.size()));
    }

    private static List<long[]> newActions(Table t, long had) {
        return t.actions.subList((int) Math.min(t.actions.size(), Math.max(0, had - t.actionBase)), t.actions.size());
    }

    private static void actionsAndChat(Table t, List<String> f, long actionHad, int chatHad) {
        for (long[] x : newActions(t, actionHad))
            f.addAll(List.of("" + (x[0] + 1), "" + x[1], "" + x[2]));
        for (String[] c : t.chat.subList(Math.min(chatHad, t.chat.size()), t.chat.size()))
            f.addAll(Arrays.asList(c));
    }

    private static List<Seat> seated(Table t) {
        List<Seat> l = new ArrayList<>();
        for (Seat s : t.seats)
            if (s != null)
                l.add(s);
        return l;
    }

    private static int indexOf(Table t, Seat s) {
        return Arrays.asList(t.seats).indexOf(s);
    }

    /**
     * Moves the table on: the end of a hand to waiting, waiting to a new hand, and the stand-in
     * opponent through its turns.
     */
    private void advance(Table t) {
        long now = System.currentTimeMillis();
        if ((t.state == GamePaint.GAMEST_SHOWALL || t.state == GamePaint.GAMEST_OTHERFOLD) && now - t.endTime >= showMs) {
            t.state = GamePaint.GAMEST_WAIT;
            t.endTime = now;
        }
        if (t.state == GamePaint.GAMEST_WAIT && now - t.endTime >= waitMs) {
            int ready = 0;
            for (Seat s : t.seats)
                if (s != null && (s.endPending || (s.acc != null && s.stack == 0)))
                    return;
                else if (s != null)
                    ready++;
            if (ready >= 2)
                deal(t);
        }
        while (t.state <= GamePaint.GAMEST_SHOW5 && t.turn >= 0 && t.seats[t.turn].acc == null)
            apply(t, t.turn, t.seats[t.turn].bet < t.high ? PlayerInfo.CALL : PlayerInfo.CHECK, 0);
    }

    private void deal(Table t) {
        List<Integer> deck = new ArrayList<>();
        for (int c = 1; c <= 52; c++)
            deck.add(c);
        Collections.shuffle(deck, random);
        for (Seat s : t.seats)
            if (s != null) {
                if (s.acc == null && s.stack < t.bet * 2)
                    s.stack = BOT_MONEY;
                s.inHand = true;
                s.folded = s.acted = false;
                s.bet = s.put = s.win = 0;
                s.comb = s.bank = 0;
                s.cards[0] = deck.remove(0);
                s.cards[1] = deck.remove(0);
                Arrays.fill(s.five, 0);
            }
        for (int i = 0; i < 5; i++)
            t.board[i] = deck.remove(0);
        t.actionBase += t.actions.size();
        t.actions.clear();
        t.state = GamePaint.GAMEST_SHOW0;
        t.shown = 0;
        t.pot = t.high = 0;
        t.turn = -1;
        t.dealer = next(t, t.dealer, false);
        int sb = seated(t).size() == 2 ? t.dealer : next(t, t.dealer, false);
        int bb = next(t, sb, false);
        put(t, sb, t.bet / 2, PlayerInfo.BLIND);
        put(t, bb, t.bet, PlayerInfo.BLIND);
        progress(t, bb);
    }

    /**
     * The next seat after i that is in the hand, or that can still bet when toAct is set.
     */
    private static int next(Table t, int i, boolean toAct) {
        for (int k = 1; k <= SEATS; k++) {
            Seat s = t.seats[(i + k + SEATS) % SEATS];
            if (s != null && s.inHand && !s.folded && (!toAct || s.stack > 0))
                return (i + k + SEATS) % SEATS;
        }
        return -1;
    }

    private static void put(Table t, int i, long amount, int code) {
        Seat s = t.seats[i];
        amount = Math.min(amount, s.stack);
        s.stack -= amount;
        s.bet += amount;
        s.put += amount;
        if (s.bet > t.high) {
            t.high = s.bet;
            for (Seat x : t.seats)
                if (x != null && x != s)
                    x.acted = false;
        }
        t.actions.add(new long[]{i, s.stack == 0 && code != PlayerInfo.BLIND ? PlayerInfo.ALLIN : code, s.bet});
    }

    private void apply(Table t, int i, int code, long value) {
        Seat s = t.seats[i];
        if (code == PlayerInfo.RISE && value <= t.high || code == PlayerInfo.CHECK && s.bet < t.high)
            code = PlayerInfo.CALL;
        if (code == PlayerInfo.FOLD) {
            s.folded = true;
            t.actions.add(new long[]{i, code, 0});
        } else
            put(t, i, code == PlayerInfo.CALL ? t.high - s.bet : code == PlayerInfo.RISE ? value - s.bet
                    : code == PlayerInfo.ALLIN ? s.stack : 0, code);
        s.acted = true;
        progress(t, i);
    }

    /**
     * After seat i acted: passes the turn, or ends the round of bets and opens the next street, or
     * ends the hand.
     */
    private void progress(Table t, int i) {
        List<Seat> live = new ArrayList<>();
        boolean done = true;
        int canBet = 0;
        for (Seat s : t.seats)
            if (s != null && s.inHand && !s.folded) {
                live.add(s);
                if (s.stack > 0) {
                    canBet++;
                    done &= s.acted && s.bet == t.high;
                }
            }
        if (live.size() == 1) {
            endHand(t, GamePaint.GAMEST_OTHERFOLD, live);
            return;
        }
        if (!done) {
            if (t.turn == i || t.turn < 0) {
                t.turn = next(t, i, true);
                t.turnStart = System.currentTimeMillis();
            }
            return;
        }
        collect(t);
        if (t.state == GamePaint.GAMEST_SHOW5 || canBet <= 1) {
            t.shown = 5;
            endHand(t, GamePaint.GAMEST_SHOWALL, live);
            return;
        }
        t.state++;
        t.shown = t.state + 2;
        t.turn = next(t, t.dealer, true);
        t.turnStart = System.currentTimeMillis();
    }

    private static void collect(Table t) {
        for (Seat s : t.seats)
            if (s != null) {
                t.pot += s.bet;
                s.bet = 0;
                s.acted = false;
            }
        t.high = 0;
    }

    /**
     * Shares the bank: one bank for each level of what the players still in the hand put in, the
     * money of those who folded going to the first. The top level that nobody called goes back to
     * its owner, with no bank and no win.
     */
    private void endHand(Table t, int state, List<Seat> live) {
        collect(t);
        t.state = t.endState = state;
        t.turn = -1;
        t.endTime = System.currentTimeMillis();
        t.banks.clear();
        int[][] keys = new int[live.size()][];
        for (int i = 0; i < keys.length; i++) {
            Seat s = live.get(i);
            keys[i] = evaluate(new int[]{s.cards[0], s.cards[1], t.board[0], t.board[1], t.board[2], t.board[3], t.board[4]}, s.five);
            s.comb = keys[i][0];
        }
        List<Long> levels = new ArrayList<>();
        for (Seat s : live)
            if (!levels.contains(s.put))
                levels.add(s.put);
        Collections.sort(levels);
        long prev = 0;
        for (int b = 0; b < levels.size(); b++) {
            long level = levels.get(b), amount = 0;
            List<Seat> winners = new ArrayList<>();
            int[] best = null;
            int callers = 0;
            for (int i = 0; i < keys.length; i++) {
                Seat s = live.get(i);
                amount += Math.max(0, Math.min(s.put, level) - prev);
                if (s.put < level)
                    continue;
                callers++;
                int c = best == null ? 1 : Arrays.compare(keys[i], best);
                if (c > 0) {
                    winners.clear();
                    best = keys[i];
                }
                if (c >= 0)
                    winners.add(s);
            }
            if (b == 0)
                amount += t.pot - levelsTotal(live);
            else if (callers == 1) {
                winners.get(0).stack += amount;
                break;
            }
            t.banks.add(amount);
            for (Seat w : winners) {
                long won = amount / winners.size() + (w == winners.get(0) ? amount % winners.size() : 0);
                w.stack += won;
                w.win += won;
                w.bank = b;
            }
            prev = level;
        }
        t.pot = 0;
        for (Seat s : t.seats)
            if (s != null && s.inHand) {
                s.inHand = false;
                s.endPending = s.acc != null;
                if (s.acc != null && s.win > 0)
                    s.acc.wins++;
            }
    }

    private static long levelsTotal(List<Seat> live) {
        long sum = 0;
        for (Seat s : live)
            sum += s.put;
        return sum;
    }

    private static int rank(int card) {
        return (card - 1) / 4;
    }

    /**
     * The hand's key, its kind then the ranks of its five cards, which it writes into five.
     */
    static int[] evaluate(int[] seven, int[] five) {
        int[] cnt = new int[13];
        for (int c : seven)
            cnt[rank(c)]++;
        Integer[] o = Arrays.stream(seven).boxed().toArray(Integer[]::new);
        Arrays.sort(o, (x, y) -> cnt[rank(y)] != cnt[rank(x)] ? cnt[rank(y)] - cnt[rank(x)] : rank(y) - rank(x));
        int[] key = new int[6];
        for (int i = 0; i < 5; i++) {
            five[i] = o[i];
            key[i + 1] = rank(o[i]);
        }
        int c1 = cnt[rank(o[0])], c2 = cnt[rank(o[c1])];
        key[0] = c1 == 4 ? 5 : c1 == 3 ? (c2 >= 2 ? 4 : 3) : c1 == 2 ? (c2 == 2 ? 2 : 1) : 0;
        return key;
    }
}
