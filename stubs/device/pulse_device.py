#!/usr/bin/env python3
"""Stand-in for the clinic's USB pulse device (hardware that cannot be had here): an emulator on a pseudo-terminal,
linked as /dev/ttyUSB<n> (needs root) so that the program's port list shows it.

It speaks the program's serial protocol (hardware.usb and hardware.usbold): every frame is "NTS" + payload +
CRC-16 (init 0xFFFF, polynomial 0xA001, over "NTS" and the payload, high byte first) + "NTE".
  START-L  -> one hand packet: battery (its hex digits read as a percentage), hand (1 left, 2 right, 3 both)
  START-D  -> data packets until STOP-D: 16-bit count, Vata/Pitta/Kapha samples twice (14 bits each), and an
              accelerometer block X, Y, Z, temperature (12 bits each) on the packets the program expects it
Commands are found by their ASCII prefix. The samples are a computed
pulse wave (rate, amplitude and level can be given). Prints "PORT <name>" first, then one line per command got.

    python3 stubs/device/pulse_device.py [--link /dev/ttyUSB9] [--rate 72] [--amplitude 1200,1000,800]
        [--level 8000,7000,6000] [--battery 85] [--hand 1] [--pps 40] [--bad-crc 5,9] [--bad-hand-crc]
"""
import argparse
import math
import os
import pty
import random
import select
import signal
import sys
import termios
import threading
import time
import tty

COMMANDS = [(b"STARTL", "START-L"), (b"STARTD", "START-D"), (b"STOPD", "STOP-D"), (b"ERRH", "ERR-H"),
            (b"ERRD", "ERR-D"), (b"\x01ACKH", "ACK-H 1"), (b"\x02ACKH", "ACK-H 2"), (b"\x03ACKH", "ACK-H 3")]


def crc16(data):
    crc = 0xFFFF
    for b in data:
        crc ^= b
        for _ in range(8):
            crc = (crc >> 1) ^ 0xA001 if crc & 1 else crc >> 1
    return crc


def frame(payload, good=True):
    body = b"NTS" + bytes(payload)
    crc = crc16(body) ^ (0 if good else 0x5A5A)
    return body + bytes([crc >> 8, crc & 0xFF]) + b"NTE"


def triple(values):
    """Channel values as (high, low) byte pairs of 14 bits (the host masks the high byte with 0x3F)."""
    return [b for v in values for b in ((v >> 8) & 0x3F, v & 0xFF)]


def per_channel(text, cast):
    parts = [cast(p) for p in text.split(",")]
    return parts * 3 if len(parts) == 1 else parts


class Device:
    def __init__(self, args):
        self.args = args
        self.master, self.slave = pty.openpty()
        tty.setraw(self.slave)
        os.set_blocking(self.master, False)
        self.lock = threading.Lock()
        self.streaming = None

    def write(self, data):
        with self.lock:
            try:
                os.write(self.master, data)
            except BlockingIOError:
                pass  # nobody reads the port: the packet is lost, as on a real line

    def sample(self, t, c):
        a = self.args
        beat = 60.0 / a.rate
        ph = ((t + 0.02 * c) % beat) / beat
        pulse = math.exp(-((ph - 0.15) / 0.06) ** 2) + 0.4 * math.exp(-((ph - 0.45) / 0.08) ** 2)
        breath = 0.05 * math.sin(2 * math.pi * t / 4.0)
        v = a.level[c] + a.amplitude[c] * (pulse + breath) + random.gauss(0, 0.01 * a.amplitude[c] + 1)
        return int(max(0, min(16383, v)))

    def packet(self, count, t0, dt):
        payload = [count >> 8, count & 0xFF]
        for k in range(2):
            payload += triple([self.sample(t0 + k * dt, c) for c in range(3)])
        both = self.args.hand == 3
        if count and ((not both and count % 64 == 0) or (both and (count % 31 == 0 or count % 32 == 0))):
            acc = [2048 + random.randint(-20, 20) for _ in range(3)] + [round(36.5 / 0.3225)]
            payload += [b for v in acc for b in ((v >> 8) & 0x0F, v & 0xFF)]
        return frame(payload, count not in self.args.bad_crc)

    def stream(self, stop):
        pps = self.args.pps
        start = time.monotonic()
        count = 0
        while not stop.is_set():
            t0 = count / pps
            self.write(self.packet(count % 65536, t0, 0.5 / pps))
            count += 1
            delay = start + count / pps - time.monotonic()
            if delay > 0:
                stop.wait(delay)

    def stop_streaming(self):
        if self.streaming:
            self.streaming.set()
            self.streaming = None
        termios.tcflush(self.slave, termios.TCIFLUSH)  # what the program has not read is stale now

    def command(self, name, extra):
        if name == "START-L":
            self.stop_streaming()
            self.write(frame([int(str(self.args.battery), 16), self.args.hand], not self.args.bad_hand_crc))
        elif name == "START-D":
            self.stop_streaming()
            self.streaming = threading.Event()
            threading.Thread(target=self.stream, args=(self.streaming,), daemon=True).start()
        elif name == "STOP-D":
            self.stop_streaming()
        elif name == "ERR-D" and len(extra) >= 2:
            name += " %d" % (extra[0] * 256 + extra[1])
        elif name == "ERR-H" and extra:
            name += " %d" % extra[0]
        print(name, flush=True)

    def run(self):
        buf = b""
        while True:
            select.select([self.master], [], [], 1.0)
            try:
                buf += os.read(self.master, 4096)
            except (BlockingIOError, OSError):
                continue
            while True:
                i = buf.find(b"NTS")
                if i < 0:
                    buf = buf[-2:]
                    break
                rest = buf[i + 3:]
                match = next(((k, n) for k, n in COMMANDS if rest.startswith(k)), None)
                if match is None:
                    if len(rest) < 6 and any(k.startswith(rest) for k, _ in COMMANDS):
                        buf = buf[i:]
                        break  # wait for the rest of the command word
                    buf = buf[i + 3:]
                    continue
                end = rest.find(b"NTE", len(match[0]))
                if end < 0:
                    buf = buf[i:]
                    break
                self.command(match[1], rest[len(match[0]):end])
                buf = rest[end + 3:]


def free_link():
    for n in range(9, 100):
        path = "/dev/ttyUSB%d" % n
        if not os.path.lexists(path) or (os.path.islink(path) and not os.path.exists(path)):
            return path
    sys.exit("no free /dev/ttyUSB<n> name")


def main():
    p = argparse.ArgumentParser(description="Pulse device emulator on a pseudo-terminal.")
    p.add_argument("--link", help="port name to create (default: the first free /dev/ttyUSB9..99)")
    p.add_argument("--rate", type=float, default=72, help="pulse rate per minute")
    p.add_argument("--amplitude", default="1200,1000,800", help="pulse swing, one value or vata,pitta,kapha")
    p.add_argument("--level", default="8000,7000,6000", help="sensor level (pressure), one value or vata,pitta,kapha")
    p.add_argument("--battery", type=int, default=85, choices=range(100), metavar="0..99", help="battery percentage")
    p.add_argument("--hand", type=int, default=1, choices=[1, 2, 3], help="1 left, 2 right, 3 both")
    p.add_argument("--pps", type=float, default=40, help="data packets per second (2 samples per channel each)")
    p.add_argument("--bad-crc", default="", help="counts of data packets sent with a wrong CRC, e.g. 5,9")
    p.add_argument("--bad-hand-crc", action="store_true", help="send the hand packet with a wrong CRC")
    args = p.parse_args()
    args.amplitude = per_channel(args.amplitude, float)
    args.level = per_channel(args.level, float)
    args.bad_crc = {int(c) for c in args.bad_crc.split(",") if c}
    device = Device(args)
    link = args.link or free_link()
    if os.path.islink(link):
        os.unlink(link)
    os.symlink(os.ttyname(device.slave), link)

    def cleanup(*_):
        if os.path.islink(link) and os.readlink(link) == os.ttyname(device.slave):
            os.unlink(link)
        os._exit(0)

    signal.signal(signal.SIGTERM, cleanup)
    signal.signal(signal.SIGINT, cleanup)
    print("PORT", link, flush=True)
    try:
        device.run()
    finally:
        cleanup()


if __name__ == "__main__":
    main()
